/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Game activity: on create it takes the options, sets the content view, then asks in turn for the
 * resources, the scene and its population; the update loop runs while the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity {
	private org.andengine.b.b engine;
	private View renderView;
	private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();
	private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
	private final org.andengine.opengl.a.b fontManager = new org.andengine.opengl.a.b();
	private SensorEventListener accelerationListener;

	public abstract org.andengine.b.c.b c();

	public abstract void a(org.andengine.ui.b resourcesCallback);

	public abstract void a(org.andengine.ui.c sceneCallback);

	public abstract void a(org.andengine.ui.d populateCallback);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		engine = new org.andengine.b.b(c());
		setRequestedOrientation(engine.options.orientation == org.andengine.b.c.e.LANDSCAPE_FIXED
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		d();
		// Resources, scene and population run at once inside onCreate here; AndEngine runs them
		// once the render surface exists.
		a(new org.andengine.ui.b() {
			@Override
			public void a() {
				BaseGameActivity.this.a(new org.andengine.ui.c() {
					@Override
					public void a(org.andengine.c.b.e scene) {
						engine.setScene(scene);
						BaseGameActivity.this.a(new org.andengine.ui.d() {
							@Override
							public void a() {
							}
						});
					}
				});
			}
		});
	}

	/** Sets the view that takes the touches as the content view. */
	protected void d() {
		renderView = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return engine.onTouch(this, event);
			}
		};
		setContentView(renderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onResume() {
		super.onResume();
		a();
	}

	@Override
	protected void onPause() {
		b();
		super.onPause();
	}

	/** Resumes the game: the update loop runs. */
	public void a() {
		engine.start();
	}

	/** Pauses the game: the update loop stops. */
	public void b() {
		engine.stop();
	}

	public org.andengine.b.b g() {
		return engine;
	}

	public org.andengine.opengl.d.e h() {
		return vertexBufferObjectManager;
	}

	public org.andengine.opengl.c.e i() {
		return textureManager;
	}

	public org.andengine.opengl.a.b j() {
		return fontManager;
	}

	public View getRenderView() {
		return renderView;
	}

	/** Enables the accelerometer; its readings go to the listener. */
	public boolean a(final org.andengine.input.sensor.a.h listener) {
		k();
		SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerationListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				// Raw x and y only; AndEngine also keeps z and turns axes to the display rotation.
				listener.a(new org.andengine.input.sensor.a.a(event.values[0], event.values[1]));
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		return sensors.registerListener(accelerationListener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	/** Disables the accelerometer. */
	public boolean k() {
		if (accelerationListener == null) {
			return false;
		}
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(accelerationListener);
		accelerationListener = null;
		return true;
	}
}
