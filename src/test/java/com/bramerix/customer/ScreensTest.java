/*
 * Opens every activity that the app's package info lists, with a running backend, a signed-in
 * buyer and the extras each screen expects. Any screen that throws or is finishing after a short
 * settle is added to one failure list. A single assertion at the end reports every failure at once
 * instead of stopping at the first. The extras helper builds those intents from small JSON
 * snippets parsed by Gson.
 */
package com.bramerix.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.bramerix.backend.BackendServer;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.HomeItem;
import com.bramerix.customer.pojo.OrderDetail;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every screen the manifest declares opens, with a signed-in user and the extras its callers send. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyDeclaredScreenOpens() throws Exception {
        // Stopped in the finally block, so a failed sign-in or assertion still shuts the backend
        // down.
        BackendServer server = AppRun.startBackend();
        try {
            AppRun.signIn(AppRun.launch(), "13800000001", "buyer123");
            Context app = RuntimeEnvironment.getApplication();
            List<String> failures = new ArrayList<>();
            for (ActivityInfo info : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                // For com.bramerix.customer.ui.MainActivity, screen is "MainActivity", which picks
                // the extras, and name is "ui.MainActivity", which is used in the report. Name
                // assumes that each activity's class name starts with the package name and a dot.
                String screen = info.name.substring(info.name.lastIndexOf('.') + 1);
                String name = info.name.substring(app.getPackageName().length() + 1);
                try {
                    // setup() runs the activity up to resumed. asSubclass throws for a
                    // non-Activity class, and that is caught below like any other failure.
                    ActivityController<? extends Activity> a = Robolectric.buildActivity(
                            Class.forName(info.name).asSubclass(Activity.class),
                            extras(new Intent().setClassName(app, info.name), screen, app)).setup();
                    // The condition never holds, so this only lets pending work run for its full
                    // span before the finishing check.
                    AppRun.runUntil(() -> false, 300);
                    // The payment stand-in answers "unpaid" and closes at once, as it is meant to; so does the
                    // crop screen without a picture to crop.
                    if (a.get().isFinishing() && !screen.equals("WXPayEntryActivity") && !screen.equals("CropImageActivity")) {
                        failures.add(name + ": finished");
                    }
                    // Each screen is torn down before the next is built.
                    a.pause().stop().destroy();
                } catch (Throwable e) {
                    failures.add(name + ": " + e);
                }
            }
            // Comparing with the empty string makes the failure message the full list, one screen
            // per line.
            assertEquals("", String.join("\n", failures));
        } finally {
            server.stop();
        }
    }

    /** The extras a screen's callers (or its own createIntent) send; screens not named here get none. */
    private static Intent extras(Intent i, String screen, Context app) {
        // The snippets below use single quotes and unquoted keys, which Gson's fromJson(String)
        // accepts.
        Gson g = new Gson();
        // Shared as the nested user in several payloads below.
        String user = "{id:'u9',company:'Shop',phone:'13900000001'}";
        String commodity = "{id:'c1',title:'Print',user:" + user + "}";
        switch (screen) {
            case "EvaluateActivity":
                return i.putExtra("needs_data", g.fromJson("{id:'r1',user:" + user + "}", BuyerUser.class));
            case "FlowerAreaActivity":
                return i.putExtra("key_home_item", g.fromJson("{id:'h1',imgUrl:['/a.png','/b.png']}", HomeItem.class));
            case "FlowerConfirmActivity":
                // There is no return here, so this case falls through and the screen also gets
                // key_commodity.
                i.putExtra("key_order_detail", g.fromJson("{type:'3',quantity:'1'}", OrderDetail.class))
                        .putExtra("key_email_address", g.fromJson("{email:'a@b.cn'}", DeliveryAddress.class));
            case "FlowerMakeOrderActivity":
                return i.putExtra("key_commodity", g.fromJson(commodity, Commodity.class));
            case "FlowerSurfActivity":
                return i.putExtra("key_flower_item", g.fromJson(commodity, Commodity.class));
            case "FlowerSurfBySearchActivity":
                return i.putExtra("key_file", new File(app.getCacheDir(), "search.jpg"));
            case "GoodsSimilarActivity":
                return i.putExtra("refer_data", g.fromJson("{uuid:'x1',user:" + user + "}", ClothDetail.class));
            case "NeedsDetailActivity":
            case "PublishSuccessActivity":
                // The first letter chooses the key: needs_data for NeedsDetailActivity,
                // extra_demand for PublishSuccessActivity.
                return i.putExtra(screen.startsWith("N") ? "needs_data" : "extra_demand",
                        g.fromJson("{id:'b1',imgUrl:'/a.png'}", RequestCloth.class));
            case "RequestDetailActivity":
                // Sent as a raw JSON string, not a parsed object.
                return i.putExtra("cloth_data", "{cloth:{user:" + user + "}}");
            case "StoreDetailActivity":
                return i.putExtra("user_data", g.fromJson(user, User.class));
            case "ImageSliderActivity":
            case "ImageViewerActivity":
                // A one-item list for both image screens.
                return i.putStringArrayListExtra("image_array", new ArrayList<>(Arrays.asList("/a.png")));
            default:
                return i;
        }
    }
}
