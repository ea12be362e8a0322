/*
 * Detects a shake or twist of the device from accelerometer and gyroscope samples, reports it to a
 * ShakeListener, and builds the ShakeView prompt placed over an ad container. Callers set
 * thresholds through the setters or applyConfig, build the prompt with createShakeView, then call
 * startListening. The anonymous SensorEventListener counts strong accelerations and integrates
 * angular speed into per-axis angles. When the counts and rotation flags meet the configured rule,
 * it builds a DeviceInfo and passes it to notifyShake. notifyShake checks that the container is
 * visible, applies a one-second debounce kept in the static lastShakeTime and shared by every
 * instance, checks isCallBack, then follows afterShakeAction.
 */
package com.alratec.ad.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alratec.ad.internal.AdFormat;
import com.alratec.ad.internal.utilities.DisplayUtils;
import com.alratec.ad.widget.ShakeView;

import java.util.Random;

import ad.alliance.util.AdLogger;
import ad.model.AdParams;
import ad.model.DeviceInfo;

public class ShakeDetector
{
  // 成员
  public static volatile long lastShakeTime;
  /**
   * Shared by all instances and reassigned by every constructor; each instance registers and
   * unregisters only its own sensorListener on it.
   */
  public static SensorManager sensorManager;
  /**
   * Limit in g (the reading in m/s² divided by 9.8) that a sample's total acceleration must exceed
   * in isFirstShake.
   */
  public double accelThreshold;
  /**
   * Used by isSecondShake against the same accelerometer magnitude as accelThreshold; no gyroscope
   * value is compared with it.
   */
  public double gyroThreshold;
  /**
   * Degrees that an integrated axis angle must pass, in either direction, to set a rotation flag
   * and add to rotateCount.
   */
  public double angleThreshold;
  /**
   * Minimum accelShakeCount before any trigger; setShakeMode writes it.
   */
  public int minShakeCount;
  /**
   * Selects the rotation rule: 0 ignores gyroscope events, 1 needs any single threshold crossing,
   * and 2 or more needs one axis to pass the threshold both ways.
   */
  public int sensitivity;
  /**
   * Type 0 gets one default prompt and any other value the other; type 1 also adds angles and an
   * extra value to the DeviceInfo.
   */
  public int shakeType;
  public ShakeView shakeView;
  public ShakeListener listener;
  public View adView;
  public View containerView;
  public float lastGyroTimestamp;
  /**
   * Zero means there is no earlier gyroscope sample, so the next event only records its time.
   */
  private long lastGyroTimestampNanos;
  public int accelShakeCount = 0;
  public int rotateCount = 0;
  public int accelState = 0;
  public boolean isCallBack = false;
  public String shakeCenterX = "50%";
  public String shakeCenterY = "70%";
  public String shakeWidth = "140";
  public String shakeHeight = "140";
  public boolean rotatedXPositive = false;
  public boolean rotatedXNegative = false;
  public boolean rotatedYPositive = false;
  public boolean rotatedYNegative = false;
  public boolean rotatedZPositive = false;
  public boolean rotatedZNegative = false;
  /**
   * Radians integrated per axis since the first gyroscope sample; neither resetState nor resetAll
   * clears them.
   */
  public final float[] gyroAngles = new float[3];
  // 1: stop listening, 2: stop and remove the view, 3: reset the state after a delay
  public int afterShakeAction = 2;
  public final SensorEventListener sensorListener = new SensorEventListener()
  {
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    public void onSensorChanged(SensorEvent event)
    {
      float[] values = event.values;
      if (values.length >= 3)
      {
        int angleX = 0;
        int angleY = 0;
        int angleZ = 0;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // Any accelerometer sample above both thresholds adds one to accelShakeCount. A device at
        // rest reads about 1 g, below the 1.5 default.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
          if (ShakeDetector.this.isFirstShake(x, y, z, ShakeDetector.this.accelThreshold))
            ShakeDetector.this.accelState = 1;
          if ((ShakeDetector.this.accelState == 1) && (ShakeDetector.this.isSecondShake(x, y, z, ShakeDetector.this.gyroThreshold)))
          {
            ShakeDetector.this.accelState = 2;
            ShakeDetector.this.accelShakeCount++;
          }
        }
        else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE)
        {
          // Returning here skips the trigger check for gyroscope events, so with sensitivity 0
          // only accelerometer events can fire, and rotateCount >= 0 then always holds.
          if (ShakeDetector.this.sensitivity == 0)
            return;
          // On the first sample the locals angleX, angleY and angleZ stay 0.
          if (ShakeDetector.this.lastGyroTimestampNanos != 0L)
          {
            // integrate the angular speed over the elapsed time (nanoseconds to seconds)
            float deltaTime = (float)(event.timestamp - ShakeDetector.this.lastGyroTimestampNanos) * 1.0E-09F;
            // Example: 2 rad/s over 0.06 s adds 0.12 rad, about 6.9 degrees.
            ShakeDetector.this.gyroAngles[0] += x * deltaTime;
            ShakeDetector.this.gyroAngles[1] += y * deltaTime;
            ShakeDetector.this.gyroAngles[2] += deltaTime * z;
            angleX = (int)Math.toDegrees(ShakeDetector.this.gyroAngles[0]);
            angleY = (int)Math.toDegrees(ShakeDetector.this.gyroAngles[1]);
            angleZ = (int)Math.toDegrees(ShakeDetector.this.gyroAngles[2]);
          }
          ShakeDetector.this.lastGyroTimestamp = event.timestamp;
          ShakeDetector.this.lastGyroTimestampNanos = event.timestamp;
          double rotationX = angleX;
          // Every gyroscope event adds to rotateCount again while an angle stays past the
          // threshold, so holding a 40 degree tilt keeps counting; the flags only record that a
          // side was reached.
          if (rotationX > ShakeDetector.this.angleThreshold)
          {
            ShakeDetector.this.rotatedXPositive = true;
            ShakeDetector.this.rotateCount++;
          }
          if (rotationX < -ShakeDetector.this.angleThreshold)
          {
            ShakeDetector.this.rotatedXNegative = true;
            ShakeDetector.this.rotateCount++;
          }
          double rotationY = angleY;
          if (rotationY > ShakeDetector.this.angleThreshold)
          {
            ShakeDetector.this.rotatedYPositive = true;
            ShakeDetector.this.rotateCount++;
          }
          if (rotationY < -ShakeDetector.this.angleThreshold)
          {
            ShakeDetector.this.rotatedYNegative = true;
            ShakeDetector.this.rotateCount++;
          }
          double rotationZ = angleZ;
          if (rotationZ > ShakeDetector.this.angleThreshold)
          {
            ShakeDetector.this.rotatedZPositive = true;
            ShakeDetector.this.rotateCount++;
          }
          if (rotationZ < -ShakeDetector.this.angleThreshold)
          {
            ShakeDetector.this.rotatedZNegative = true;
            ShakeDetector.this.rotateCount++;
          }
        }
        // && binds tighter than ||, so the rotation part is (sensitivity below 2 and rotateCount
        // at least sensitivity) or both flags of any one axis. With the defaults, one
        // accelerometer sample above 1.5 g plus X passing +35 and then -35 degrees fires. The
        // check runs after both sensor kinds, so x, y and z below are m/s² or rad/s depending on
        // the event.
        if ((ShakeDetector.this.accelShakeCount >= ShakeDetector.this.minShakeCount) && ((ShakeDetector.this.sensitivity < 2) && (ShakeDetector.this.rotateCount >= ShakeDetector.this.sensitivity) || (ShakeDetector.this.rotatedXPositive) && (ShakeDetector.this.rotatedXNegative) || (ShakeDetector.this.rotatedYPositive) && (ShakeDetector.this.rotatedYNegative) || (ShakeDetector.this.rotatedZPositive) && (ShakeDetector.this.rotatedZNegative)))
        {
          float absX = Math.abs(x);
          float absY = Math.abs(y);
          float absZ = Math.abs(z);
          float maxAbs = Math.max(Math.max(absX, absY), absZ);
          // Only the largest axis, or tied largest axes, at or below 15 is raised to 15 plus its
          // fraction; the others pass unchanged.
          float adjustedX = ShakeDetector.this.adjustAxis(absX, maxAbs);
          float adjustedY = ShakeDetector.this.adjustAxis(absY, maxAbs);
          float adjustedZ = ShakeDetector.this.adjustAxis(absZ, maxAbs);
          double magnitude = ShakeDetector.this.calculateMagnitude(adjustedX, adjustedY, adjustedZ);
          // On accelerometer events these angles are still 0, so maxVal is 0 and the random branch
          // writes r_angle into angleX.
          int intX = Math.abs(angleX);
          int intY = Math.abs(angleY);
          int intZ = Math.abs(angleZ);
          int maxVal = Math.max(Math.max(intX, intY), intZ);
          int r_angle;
          // Example: angles (10, -20, 5) give maxVal 20, so angleY becomes minus a value from 35
          // to 64.
          if (maxVal < 35)
          {
            // report a random angle between 35 and 64 on the dominant axis
            r_angle = 35 + new Random().nextInt(30);
            if (intX == maxVal)
            {
              if (angleX < 0)
                angleX = -r_angle;
              else
                angleX = r_angle;
            }
            else if (intY == maxVal)
            {
              if (angleY < 0)
                angleY = -r_angle;
              else
                angleY = r_angle;
            }
            else if (angleZ < 0)
            {
              angleZ = -r_angle;
            }
            else
            {
              angleZ = r_angle;
            }
          }
          else
          {
            r_angle = maxVal;
          }
          // The larger of the two counters is reported as the count.
          int maxCount = Math.max(ShakeDetector.this.accelShakeCount, ShakeDetector.this.rotateCount);
          DeviceInfo deviceInfo = new DeviceInfo(ShakeDetector.this.shakeType, ShakeDetector.this.getAdWidth(), ShakeDetector.this.getAdHeight(), adjustedX, adjustedY, adjustedZ, (int)magnitude, r_angle, maxCount);
          if (ShakeDetector.this.shakeType == 1)
            deviceInfo.setScreenMetrics(angleX, angleY, angleZ, 3000 + new Random().nextInt(500));
          ShakeDetector.this.notifyShake(deviceInfo);
        }
      }
    }
  };
  public Context context;

  /**
   * The sensor service comes from the application context; the given context is kept for view
   * building and size fallbacks.
   */
  public ShakeDetector(Context context)
  {
    this.context = context;
    sensorManager = ((SensorManager)context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE));
    initDefaults();
  }

  /**
   * Returns the ad view's width in px, or the screen width when the view is absent or not yet laid
   * out (width 0). Returns 0 when context is also null, as after resetAll.
   */
  public final int getAdWidth()
  {
    int width = 0;
    if (this.adView != null)
      width = this.adView.getWidth();
    if (width <= 0)
    {
      Context ctx = this.context;
      if (ctx != null)
        width = DisplayUtils.getScreenWidth(ctx);
    }
    return width;
  }

  /**
   * Same fallback as getAdWidth, for height.
   */
  public final int getAdHeight()
  {
    int height = 0;
    if (this.adView != null)
      height = this.adView.getHeight();
    if (height <= 0)
    {
      Context ctx = this.context;
      if (ctx != null)
        height = DisplayUtils.getScreenHeight(ctx);
    }
    return height;
  }

  public final double calculateMagnitude(float x, float y, float z)
  {
    return Math.sqrt(Math.pow(x, 2.0D) + Math.pow(y, 2.0D) + Math.pow(z, 2.0D));
  }

  /**
   * new Handler() binds to the calling thread's Looper. resetState runs delayMillis later, and any
   * exception it throws is logged rather than propagated.
   */
  public final void resetStateDelayed(long delayMillis)
  {
    new Handler().postDelayed(new Runnable()
    {
      public void run()
      {
        try
        {
          ShakeDetector.this.resetState();
        }
        catch (Exception e)
        {
          AdLogger.error("OctopusAd", "An Exception Caught", e);
        }
      }
    }
    , delayMillis);
  }

  /**
   * Example: (0, 0, 9.8) gives 1.0 g, below 1.5, while (10, 10, 9.8) gives about 1.76 g and
   * passes.
   */
  public final boolean isFirstShake(float x, float y, float z, double threshold)
  {
    return Math.sqrt(Math.pow(x / 9.8D, 2.0D) + Math.pow(y / 9.8D, 2.0D) + Math.pow(z / 9.8D, 2.0D)) > threshold;
  }

  /**
   * Same formula as isFirstShake, so it always passes whenever isFirstShake does if both
   * thresholds are equal, as initDefaults and applyConfig set them.
   */
  public final boolean isSecondShake(float x, float y, float z, double threshold)
  {
    return Math.sqrt(Math.pow(x / 9.8D, 2.0D) + Math.pow(y / 9.8D, 2.0D) + Math.pow(z / 9.8D, 2.0D)) > threshold;
  }

  /**
   * Defaults: 1.5 g for both acceleration checks, 35 degrees, two-way rotation rule, and one
   * acceleration hit.
   */
  public final void initDefaults()
  {
    setAccelThreshold(1.5D);
    setGyroThreshold(1.5D);
    setAngleThreshold(35.0D);
    setSensitivity(2);
    setShakeMode(1);
  }

  public final void unregisterSensorListener()
  {
    SensorManager manager = sensorManager;
    if (manager != null)
      manager.unregisterListener(this.sensorListener);
  }

  /**
   * Releases the view, detaches it through DisplayUtils and drops the reference; nothing happens
   * when no view exists.
   */
  public final void removeShakeView()
  {
    if (this.shakeView != null)
    {
      this.shakeView.release();
      DisplayUtils.removeView(this.shakeView);
      this.shakeView = null;
    }
  }

  /**
   * Example: maxima 9.81 becomes 15 + 9.81 - 9 = 15.81, while 20.0 stays 20.0.
   */
  public float adjustAxis(float value, float maxValue)
  {
    if ((value == maxValue) && (!(value > 15.0F)))
      return 15.0F + value - (int)value;
    return value;
  }

  /**
   * Returns null, building nothing, when context, adView or container is null or both sensitivity
   * and minShakeCount are 0. Otherwise it stores adView and container for size lookups and
   * visibility checks, sizes and places a new ShakeView, and shows it.
   */
  public View createShakeView(View adView, View container, float textSize, String text, AdFormat adFormat, boolean unscaled)
  {
    AdLogger.debug("OctopusAd", "enter getShakeView");
    if ((this.context == null) || (adView == null) || (container == null) || ((this.sensitivity == 0) && (this.minShakeCount == 0)))
      return null;
    this.adView = adView;
    this.containerView = container;
    // The container size in dp is 0 if it has not been laid out, which turns percentage values
    // into 0.
    int adWidthDp = DisplayUtils.pxToDp(container.getContext(), container.getWidth());
    int adHeightDp = DisplayUtils.pxToDp(container.getContext(), container.getHeight());
    String title = text;
    if (TextUtils.isEmpty(text))
    {
      if (this.shakeType == 0)
        title = "摇一摇跳转至\n第三方应用或详情页";
      else
        title = "转一转跳转至\n第三方应用或详情页";
    }
    // Empty or "0" values fall back to 50% and 180 dp; the Y fallback is 50%, not the field's
    // initial 70%.
    if ((TextUtils.isEmpty(this.shakeCenterX)) || ("0".equals(this.shakeCenterX)))
      this.shakeCenterX = "50%";
    if ((TextUtils.isEmpty(this.shakeCenterY)) || ("0".equals(this.shakeCenterY)))
      this.shakeCenterY = "50%";
    if ((TextUtils.isEmpty(this.shakeWidth)) || ("0".equals(this.shakeWidth)))
      this.shakeWidth = "180";
    if ((TextUtils.isEmpty(this.shakeHeight)) || ("0".equals(this.shakeHeight)))
      this.shakeHeight = "180";
    int centerX;
    // Example: "50%" on a 360 dp wide container gives 180 dp. Integer.parseInt throws
    // NumberFormatException on text such as "12.5%" or "12px".
    if (this.shakeCenterX.endsWith("%"))
      centerX = Integer.parseInt(this.shakeCenterX.substring(0, this.shakeCenterX.indexOf("%"))) * adWidthDp / 100;
    else
      centerX = Integer.parseInt(this.shakeCenterX);
    int centerY;
    if (this.shakeCenterY.endsWith("%"))
      centerY = Integer.parseInt(this.shakeCenterY.substring(0, this.shakeCenterY.indexOf("%"))) * adHeightDp / 100;
    else
      centerY = Integer.parseInt(this.shakeCenterY);
    int width;
    if (this.shakeWidth.endsWith("%"))
      width = Integer.parseInt(this.shakeWidth.substring(0, this.shakeWidth.indexOf("%"))) * adWidthDp / 100;
    else
      width = Integer.parseInt(this.shakeWidth);
    if (width > adWidthDp)
      width = adWidthDp;
    int height;
    if (this.shakeHeight.endsWith("%"))
      height = Integer.parseInt(this.shakeHeight.substring(0, this.shakeHeight.indexOf("%"))) * adHeightDp / 100;
    else
      height = Integer.parseInt(this.shakeHeight);
    if (height > adHeightDp)
      height = adHeightDp;
    int widthInt = DisplayUtils.dpToPx(this.context, width);
    int heightInt = DisplayUtils.dpToPx(this.context, height);
    int centerXInt = DisplayUtils.dpToPx(this.context, centerX);
    int centerYInt = DisplayUtils.dpToPx(this.context, centerY);
    AdLogger.debug("OctopusAd", "widthInt = " + widthInt + ",heightInt = " + heightInt);
    AdLogger.debug("OctopusAd", "centerYInt = " + centerYInt + ",centerXInt = " + centerXInt + ",adWidthDp = " + adWidthDp + ",adHeightDp = " + adHeightDp);
    // A zero centre, for example from "0%", is replaced by half the container height in px.
    if (centerYInt == 0)
      centerYInt = DisplayUtils.dpToPx(this.context, adHeightDp) / 2;
    float scale;
    // Example: an interstitial 300 dp wide gives scale 300 / 360, about 0.83.
    if (!unscaled)
    {
      if (adFormat == AdFormat.BANNER)
        scale = 0.5F;
      else if ((adFormat == AdFormat.INTERSTITIAL) || (adFormat == AdFormat.NATIVE))
        scale = adWidthDp / 360.0F;
      else
        scale = 1.0F;
    }
    else
    {
      scale = 1.0F;
    }
    // Only shrinking is applied here; a scale above 1 leaves the sizes unchanged but still reaches
    // ShakeView.
    if (scale < 1.0F)
    {
      widthInt = (int)(widthInt * scale);
      heightInt = (int)(heightInt * scale);
      textSize *= scale;
    }
    this.shakeView = new ShakeView(this.context, widthInt, textSize, scale, this.shakeType);
    this.shakeView.setTitleText(title);
    if ((adFormat != AdFormat.NATIVE) && (adFormat != AdFormat.BANNER))
    {
      // The margins put the view's centre at (centerX, centerY). heightInt
      // only shifts the top margin.
      ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(widthInt, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.topMargin = (centerYInt - heightInt / 2);
      layoutParams.leftMargin = (centerXInt - widthInt / 2);
      this.shakeView.setLayoutParams(layoutParams);
      AdLogger.debug("OctopusAd", "topMargin = " + layoutParams.topMargin + ",leftMargin = " + layoutParams.leftMargin + ",widthInt = " + widthInt + ",heightInt = " + heightInt);
    }
    else
    {
      // Native and banner prompts ignore the centre values and sit in the middle of the container.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthInt, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
      this.shakeView.setLayoutParams(layoutParams);
    }
    this.shakeView.show();
    return this.shakeView;
  }

  /**
   * A null argument keeps the current settings. getRatio feeds both acceleration thresholds,
   * getPrice the angle, getDuration the sensitivity and getPosition the shake type, and
   * minShakeCount returns to 1.
   */
  public void applyConfig(AdParams adParams)
  {
    if (adParams == null)
      return;
    setAccelThreshold(adParams.getRatio());
    setGyroThreshold(adParams.getRatio());
    setAngleThreshold(adParams.getPrice());
    setSensitivity(adParams.getDuration());
    setShakeType(adParams.getPosition());
    setShakeMode(1);
  }

  /**
   * Fires only while the container is shown, more than 1000 ms after the last callback of any
   * instance, and once until isCallBack is cleared. Every other path clears the counters so the
   * motion is not carried over.
   */
  public void notifyShake(DeviceInfo deviceInfo)
  {
    if ((this.containerView != null) && (this.containerView.isShown()))
    {
      long now = System.currentTimeMillis();
      if (now - lastShakeTime > 1000L)
      {
        AdLogger.debug("OctopusAd", "enter callBackShakeHappened and mShakeStateListener != null ? " + (this.listener != null) + ",!isCallBack = " + (!this.isCallBack));
        if ((this.listener != null) && (!this.isCallBack))
        {
          AdLogger.debug("OctopusAd", "callback onShakeHappened()");
          this.listener.onShake(deviceInfo);
          this.isCallBack = true;
          // Action 1 stops the sensors and clears everything, 2 also removes the view, and 3 keeps
          // listening and clears the counters after 2000 ms; any other value leaves isCallBack
          // set, so no further callback fires.
          if (this.afterShakeAction == 1)
          {
            unregisterSensorListener();
            resetAll();
          }
          else if (this.afterShakeAction == 2)
          {
            stopShakeListening();
          }
          else if (this.afterShakeAction == 3)
          {
            resetStateDelayed(2000L);
          }
          // Updated only after a callback, so a rejected trigger does not extend the debounce
          // window.
          lastShakeTime = System.currentTimeMillis();
        }
      }
      else
      {
        resetState();
      }
    }
    else
    {
      resetState();
    }
  }

  /**
   * Clears the detection state and drops references to the listener, context, view and container.
   * gyroAngles are kept. The gyroscope timestamp is cleared.
   */
  public void resetAll()
  {
    this.lastGyroTimestamp = 0.0F;
    this.lastGyroTimestampNanos = 0L;
    this.rotatedXPositive = false;
    this.rotatedXNegative = false;
    this.rotatedYPositive = false;
    this.rotatedYNegative = false;
    this.rotatedZPositive = false;
    this.rotatedZNegative = false;
    this.isCallBack = false;
    this.accelShakeCount = 0;
    this.rotateCount = 0;
    this.accelState = 0;
    // With listener and context null, notifyShake cannot call back and createShakeView returns
    // null until they are set again.
    this.listener = null;
    this.context = null;
    this.shakeView = null;
    this.containerView = null;
  }

  /**
   * The gyroscope time and gyroAngles survive, so an angle already past the threshold sets its
   * flag again on the next gyroscope event.
   */
  public void resetState()
  {
    this.rotatedXPositive = false;
    this.rotatedXNegative = false;
    this.rotatedYPositive = false;
    this.rotatedYNegative = false;
    this.rotatedZPositive = false;
    this.rotatedZNegative = false;
    this.isCallBack = false;
    this.accelShakeCount = 0;
    this.rotateCount = 0;
    this.accelState = 0;
  }

  public void setAccelThreshold(double threshold)
  {
    this.accelThreshold = threshold;
  }

  public void setAngleThreshold(double threshold)
  {
    this.angleThreshold = threshold;
  }

  public void setGyroThreshold(double threshold)
  {
    this.gyroThreshold = threshold;
  }

  /**
   * Each value is an integer in dp or an integer followed by "%" of the container size;
   * createShakeView parses them.
   */
  public void setLayoutSize(String centerX, String centerY, String width, String height)
  {
    this.shakeCenterX = centerX;
    this.shakeCenterY = centerY;
    this.shakeWidth = width;
    this.shakeHeight = height;
  }

  public void setListener(ShakeListener listener)
  {
    this.listener = listener;
  }

  public void setSensitivity(int sensitivity)
  {
    this.sensitivity = sensitivity;
  }

  /**
   * Writes minShakeCount, the number of accelerometer hits required.
   */
  public void setShakeMode(int minShakeCount)
  {
    this.minShakeCount = minShakeCount;
  }

  public void setShakeType(int shakeType)
  {
    this.shakeType = shakeType;
  }

  /**
   * Stores the container for visibility checks and registers both sensors at SENSOR_DELAY_UI.
   * Exceptions are logged and swallowed, so a failure leaves detection silently off.
   */
  public void startListening(View container)
  {
    try
    {
      this.containerView = container;
      SensorManager manager = sensorManager;
      if (manager != null)
      {
        manager.registerListener(this.sensorListener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        manager.registerListener(this.sensorListener, manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_UI);
      }
    }
    catch (Exception e)
    {
      AdLogger.error("OctopusAd", "An Exception Caught", e);
    }
  }

  /**
   * Removes the view before unregistering and clearing, since resetAll drops the shakeView
   * reference that removeShakeView needs.
   */
  public void stopShakeListening()
  {
    AdLogger.debug("OctopusAd", "enter unRegisterShakeListenerAndSetDefault");
    removeShakeView();
    unregisterSensorListener();
    resetAll();
  }

  /**
   * Receives the DeviceInfo built for a detected shake; notifyShake calls it once until isCallBack
   * is cleared.
   */
  public abstract interface ShakeListener
  {
    public abstract void onShake(DeviceInfo deviceInfo);
  }
}
