package com.bramerix.customer;

import android.app.Application;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.baidu.location.LocationClientOption;
import com.baidu.location.ad;
import com.path.android.jobqueue.d_2;
import com.bramerix.customer.im.AVIMLinkMessage;
import com.bramerix.customer.im.MessageHandlerManager;
import com.bramerix.customer.im.handler.AVIMNetworkHandler;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.utils.ToastQueue;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.c;

public class App extends Application {
  /**
   * Assigned in the constructor, so getInstance returns this object even before onCreate, while
   * the other fields are still null.
   */
  private static App instance;

  public App() {
    super();
    instance = this;
  }

  public static App getInstance() {
    return instance;
  }

  private ad locationClient;
  PreferenceStore locationStore;
  private LocationUpdateListener locationListener;
  private d_2 jobManager;
  private IWXAPI wxApi;
  private c tencent;
  private ToastQueue prefs;

  private void initJobQueue() {
    // job queue configuration built through the library's builder
    com.path.android.jobqueue.b.a_2 config = new com.path.android.jobqueue.b.c(this)
        .c(1)
        .b(10)
        .d(5)
        .a(2 * 60)
        .a();

    jobManager = new d_2(this, config);
  }

  public ad getLocationClient() {
    return locationClient;
  }

  public d_2 getJobManager() {
    return jobManager;
  }

  public IWXAPI getWxApi() {
    return wxApi;
  }

  public c getTencent() {
    return tencent;
  }

  public ToastQueue getPrefs() {
    return prefs;
  }

  /**
   * Returns null when no user is stored, otherwise the client for that user's id. Valid only after
   * onCreate has set locationStore.
   */
  public AVIMClient getIMClient() {
    return locationStore.getUser() != null ?
        AVIMClient.getInstance(locationStore.getUser().id) : null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initJobQueue();

    // The store must exist before the listener is registered below, because every location update
    // writes into it.
    locationStore = new PreferenceStore(this);
    locationListener = new LocationUpdateListener(this);
    // location options for the Baidu location client
    LocationClientOption option = new LocationClientOption();
    option.a(LocationClientOption.LocationMode.Hight_Accuracy);
    option.a("gcj02");
    option.a(5000);
    option.b(true);
    option.b("Example Client");
    option.a(true);
    option.a(500);

    locationClient = new ad(getApplicationContext());
    // Listener and options are set on the client only after both are fully built.
    locationClient.b(locationListener);
    locationClient.a(option);

    // The app id given to createWXAPI and to registerApp must be the same value.
    wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
    wxApi.registerApp("YOUR_WX_APP_ID");

    tencent = c.a("YOUR_QQ_APP_ID", getApplicationContext());

    prefs = new ToastQueue(getApplicationContext());

    if ("release".equals("release")) {
      AVOSCloud.initialize(this, "YOUR_AVOS_APP_ID", "YOUR_AVOS_APP_KEY");
    } else {
      AVOSCloud.initialize(this, "YOUR_AVOS_DEBUG_APP_ID", "YOUR_AVOS_DEBUG_APP_KEY");
    }

    // Message type and handler are registered only after AVOSCloud.initialize has run above.
    AVIMMessageManager.registerAVIMMessageType(AVIMLinkMessage.class);
    AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, MessageHandlerManager.getInstance(getApplicationContext()));
    AVIMClient.setClientEventHandler(new AVIMNetworkHandler());
  }
}
