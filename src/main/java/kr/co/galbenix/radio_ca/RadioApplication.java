package kr.co.galbenix.radio_ca;

import android.os.Build;

import androidx.multidex.MultiDexApplication;

import c.b.a.k.b_2;
import c.b.a.n.a_2;
import c.b.a.s.e;
import c.b.a.s.i;

import com.module.radio.data.PlayerUIData;

public class RadioApplication extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		e.a(this);
		e.a("Canada");

		// Runs only on API 26 (Android O) and later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			i.a(this);
		}

		// 기본 라디오 데이터를 추가한다
		if( ! b_2.h(this) ) {
			// Reached only when b_2.h(this) returns false; otherwise no default station is added.
			PlayerUIData tmp = new PlayerUIData();
			tmp.setid("92638");
			tmp.setname( "A9 Radio.com");
			tmp.seturl("http://195.154.217.103:8175/stream");
			tmp.setfavicon("http://a9radio.com/wp-content/uploads/2016/11/cropped-A9Logo-1200x12002-32x32.jpg");

			a_2.e().a( tmp );
		}

		// Runs on every launch, after any default station is added.
		c.b.a.s.b_2.a(b_2.f(this));
	}

}
