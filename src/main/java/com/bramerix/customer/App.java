/*
 * Application subclass that creates the app-wide services once in onCreate and hands them out
 * through getters, with a static instance captured in the constructor so code without a Context
 * can reach them. onCreate builds the job queue, the image loader, the preference store and a
 * location client whose LocationUpdateListener writes fixes into that store. It then creates the
 * WeChat and Tencent API handles, a toast queue, and the AVOS cloud and IM setup. Every getter
 * returns null until onCreate has run.
 */
package com.bramerix.customer;

import android.app.Application;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClient;
import com.path.android.jobqueue.JobManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bramerix.customer.im.AVIMLinkMessage;
import com.bramerix.customer.im.MessageHandlerManager;
import com.bramerix.customer.im.handler.AVIMNetworkHandler;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.utils.ToastQueue;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class App extends Application {
  /**
   * Set by the constructor, so getInstance is non-null once Android has built the Application, but
   * its services are not ready until onCreate finishes.
   */
  private static App instance;

  public App() {
    super();
    instance = this;
  }

  public static App getInstance() {
    return instance;
  }

  private LocationClient locationClient;
  /**
   * Package-private so LocationUpdateListener can save latitude, longitude and address through it.
   */
  PreferenceStore locationStore;
  private LocationUpdateListener locationListener;
  private JobManager jobManager;
  private IWXAPI wxApi;
  private Tencent tencent;
  private ToastQueue toastQueue;

  /**
   * Consumers range from 1 to 10, with a load factor of 5 jobs per consumer and a keep-alive of 2
   * * 60 = 120 seconds.
   */
  private void initJobQueue() {
    // job queue configuration built through the library's builder
    com.path.android.jobqueue.config.Configuration config = new com.path.android.jobqueue.config.Configuration.Builder(this)
        .minConsumerCount(1)
        .maxConsumerCount(10)
        .loadFactor(5)
        .consumerKeepAlive(2 * 60)
        .build();

    jobManager = new JobManager(this, config);
  }

  public LocationClient getLocationClient() {
    return locationClient;
  }

  public JobManager getJobManager() {
    return jobManager;
  }

  public IWXAPI getWxApi() {
    return wxApi;
  }

  public Tencent getTencent() {
    return tencent;
  }

  public ToastQueue getToastQueue() {
    return toastQueue;
  }

  public AVIMClient getIMClient() {
    // Returns null when the store holds no user, otherwise the IM client keyed by that user's id;
    // locationStore must already be set by onCreate.
    return locationStore.getUser() != null ?
        AVIMClient.getInstance(locationStore.getUser().id) : null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initJobQueue();
    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

    locationStore = new PreferenceStore(this);
    locationListener = new LocationUpdateListener(this);
    // location options for the Baidu location client
    LocationClientOption option = new LocationClientOption();
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    option.setCoorType("gcj02");
    option.setScanSpan(5000);
    option.setIsNeedAddress(true);
    option.setProdName("Example Client");
    option.setOpenGps(true);
    option.setScanSpan(500);

    locationClient = new LocationClient(getApplicationContext());
    locationClient.registerLocationListener(locationListener);
    locationClient.setLocOption(option);

    wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
    wxApi.registerApp("YOUR_WX_APP_ID");

    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

    toastQueue = new ToastQueue(getApplicationContext());

    // Release builds use one AVOS id and key pair; every other build type uses the debug pair.
    if (BuildConfig.BUILD_TYPE.equals("release")) {
      AVOSCloud.initialize(this, "YOUR_AVOS_APP_ID", "YOUR_AVOS_APP_KEY");
    } else {
      AVOSCloud.initialize(this, "YOUR_AVOS_DEBUG_APP_ID", "YOUR_AVOS_DEBUG_APP_KEY");
    }

    // The custom message class is registered before MessageHandlerManager is set as the handler
    // for AVIMTypedMessage.
    AVIMMessageManager.registerAVIMMessageType(AVIMLinkMessage.class);
    AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, MessageHandlerManager.getInstance(getApplicationContext()));
    AVIMClient.setClientEventHandler(new AVIMNetworkHandler());
  }
}
