/*
 * A single Robolectric test turns the activity into a scriptable run for a fixed screen size: each
 * key is clicked, or sent as a device back press, and the five display fields are printed after
 * it. At the end, native graphics mode draws the decor view as real pixels into the PNG. The
 * button() search here is also used by NewCalculatorTest's press().
 */
package taldadex.com.calculator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start: Robolectric plays the host that starts the app. It presses the keys named in the
 * system property "keys" ("back" is the device's back button), prints the displays after each,
 * and writes the screen to the PNG named by the property "png".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class RunCalculator {

    @Test
    public void run() throws Exception {
        // The stubs' log lines go to standard output, in between the printed display states.
        ShadowLog.stream = System.out;
        ActivityController<NewCalculator> controller = Robolectric.buildActivity(NewCalculator.class).setup();
        NewCalculator calculator = controller.get();
        View root = calculator.getWindow().getDecorView();
        print(calculator, "start");
        // With no keys, splitting the trimmed empty default gives one empty token, which the check
        // below skips. The run then prints only the start state and writes the PNG.
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.isEmpty()) {
                continue;
            }
            if (key.equals("back")) {
                calculator.onBackPressed();
                System.out.println("toast='" + ShadowToast.getTextOfLatestToast() + "' finishing=" + calculator.isFinishing());
            } else {
                // button() returns null for an unknown label, so the click throws and the run ends
                // before any PNG is written.
                button(root, key).performClick();
            }
            print(calculator, key);
        }
        // The width and height come from the laid-out decor view, whose size the w411dp-h891dp
        // qualifiers fix.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/calculator.png"))) {
            // PNG is lossless, so Android ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller.pause().stop().destroy();
    }

    /**
     * Searches depth-first in child order and returns the first Button whose text equals the label
     * exactly, or null when none does.
     */
    static Button button(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = button(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(NewCalculator c, String key) {
        System.out.println(key + "\ttextSum='" + text(c, R.id.textSum) + "' textSum1='" + text(c, R.id.textSum1)
                + "' editCounter='" + text(c, R.id.editCounter) + "' editAns='" + text(c, R.id.editAns)
                + "' editCurrectShow='" + text(c, R.id.editCurrectShow) + "'");
    }

    private static String text(NewCalculator c, int id) {
        return ((EditText) c.findViewById(id)).getText().toString();
    }
}
