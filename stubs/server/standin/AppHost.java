/*
 * Stand-in for the device, which can't be had here: Robolectric hosts the app against the stand-in
 * backend, from the launcher activity on, and saves a screenshot of each screen reached.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fentatix.animeon.Spl_ashscreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start-up host (not a test): runs the app under Robolectric against the stand-in backend, from the
 * launcher activity on, following each activity that the app starts, and saves a PNG of each screen
 * under target/screens/. It presses nothing. Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    static {
        asOnDevice();
    }

    /**
     * Retrofit hands its callbacks to the main thread, as on a device, only where it sees Android's
     * VM; otherwise they run on OkHttp's threads, where dialogs and toasts fail. Called from the
     * Robolectric sandbox, before the app first uses Retrofit.
     */
    public static void asOnDevice() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @Test
    public void run() throws Exception {
        BackendServer.start();
        Activity screen = Robolectric.buildActivity(Spl_ashscreenActivity.class).setup().get();
        for (int n = 1; screen != null && n <= 10; n++) {
            settle(1500);
            save(screen, n);
            Intent next = waitForNext(15000);
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("AppHost: " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static Intent waitForNext(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(50);
        }
        return null;
    }

    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void save(Activity activity, int n) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppHost: saved " + file);
    }
}
