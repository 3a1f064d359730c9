/*
 * Robolectric tests that start NewCalculator before each test, press its keys by their visible
 * labels and check the four display fields, the log and toasts. The stubbed SDKs write their calls
 * to Android's log, and ShadowLog collects those lines. This lets log() and shownAds() check
 * service calls and ad displays by exact message text. start() builds a fresh activity for every
 * test, so no memory, counter or ad count carries over between tests.
 */
package taldadex.com.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewCalculatorTest {

    private ActivityController<NewCalculator> controller;
    private NewCalculator calculator;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the start-up and onStart log lines are already
        // there when a test first reads the log.
        controller = Robolectric.buildActivity(NewCalculator.class).setup();
        calculator = controller.get();
    }

    private void press(String keys) {
        // Keys are split on single spaces, so multi-character labels such as "+/-" or "MRC" are
        // one token, and a label containing a space could not be pressed.
        for (String key : keys.split(" ")) {
            Button button = RunCalculator.button(calculator.getWindow().getDecorView(), key);
            // Fails with the missing label rather than a NullPointerException on the click.
            assertTrue("no key " + key, button != null);
            button.performClick();
        }
    }

    private String text(int id) {
        return ((EditText) calculator.findViewById(id)).getText().toString();
    }

    /** Display, operator, counter and answer label, as one string. */
    private String screen() {
        // For example "12.5  01 " reads as display 12.5, an empty operator field (hence the double
        // space), counter 01 and no answer label.
        return text(R.id.textSum) + " " + text(R.id.textSum1) + " " + text(R.id.editCounter) + " " + text(R.id.editAns);
    }

    private List<String> log() {
        List<String> messages = new ArrayList<>();
        // Takes every line logged so far in this test and keeps only the message, dropping the
        // tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            messages.add(item.msg);
        }
        return messages;
    }

    private int shownAds() {
        // Counts exact matches, and the stub interstitial logs this once per show that finds an ad
        // loaded.
        return (int) log().stream().filter("interstitial ad shown"::equals).count();
    }

    @Test
    public void startShowsZeroInTheDigitalFontAndStartsTheServices() {
        // Display 0, no operator, counter 00 and an empty answer label.
        assertEquals("0  00 ", screen());
        Typeface font = ((EditText) calculator.findViewById(R.id.textSum)).getTypeface();
        assertEquals("digital5m.ttf", Shadows.shadowOf(font).getFontDescription().getFamilyName());
        List<String> log = log();
        assertTrue(log.contains("OneSignal started"));
        assertTrue(log.contains("Facebook SDK started"));
        assertTrue(log.contains("event logged: NewCalculatorActivity"));
        assertTrue(log.contains("interstitial ad loaded"));
        assertTrue(log.contains("banner ad requested"));
        assertTrue(log.contains("built with AppIndex.API"));
        // connect is the anchor for the order checks: the view action must be logged right after
        // it, and app events must be activated after it.
        int connect = log.indexOf("connect AppIndex.API");
        assertTrue(log.get(connect + 1).startsWith("start http://schema.org/ViewAction"));
        assertTrue(log.lastIndexOf("app events activated") > connect);

        // Pausing and stopping should end the view action just before the client disconnects, with
        // app events deactivated in between.
        controller.pause().stop();
        log = log();
        int end = log.indexOf("disconnect AppIndex.API");
        assertTrue(log.get(end - 1).startsWith("end http://schema.org/ViewAction"));
        assertTrue(log.subList(connect, end).contains("app events deactivated"));
    }

    @Test
    public void digitsPointAndZeroBuildAnEntry() {
        // The second point is ignored because the entry already has one.
        press("1 2 . 5 .");
        assertEquals("12.5  01 ", screen());
        press("+ 0");
        assertEquals("0  02 ", screen());
        // A leading 0 is replaced by the next digit instead of giving "07".
        press("0 7");
        assertEquals("7  02 ", screen());
        // A point on a fresh entry starts "0.", and the repeated point is ignored, so 5 gives 0.5.
        press("+ . . 5");
        assertEquals("0.5  03 ", screen());
    }

    @Test
    public void operatorsApplyLeftToRight() {
        // No precedence: (2 + 3) x 4 = 20, not 14. Likewise (5 - 5) x 3 = 0 below.
        press("2 + 3 x 4 =");
        assertEquals("20  04 Ans", screen());
        press("ON 5 x 0 =");
        assertEquals("0  03 Ans", screen());
        press("ON 5 - 5 x 3 =");
        assertEquals("0  04 Ans", screen());
    }

    @Test
    public void infinityAndNaNLeaveTheKeysWorking() {
        press("5 ÷ 0 =");
        assertEquals("∞", text(R.id.textSum));
        press("+ 1 =");
        assertEquals("∞", text(R.id.textSum));
        // √ of -4 gives NaN, yet typing 1 + 2 still shows the typed 2.
        press("ON 4 +/- √ 1 + 2");
        assertEquals("2", text(R.id.textSum));
    }

    @Test
    @Config(qualifiers = "de")
    public void resultsShowAPointInACommaLocale() {
        press("1 ÷ 4 =");
        assertEquals("0.25", text(R.id.textSum));
        press("+ 1 =");
        assertEquals("1.25", text(R.id.textSum));
    }

    @Test
    public void secondOperatorInARowReplacesTheFirst() {
        // x replaces the pending +, so the result is 5 x 2 = 10.
        press("5 + x 2 =");
        assertEquals("10  03 Ans", screen());
    }

    @Test
    public void percentAppliesToThePendingOperatorAndCarriesOn() {
        // 10 % of 200 is 20, so 200 + 20 = 220, and the operator field shows %. Then + 5 = 225.
        press("2 0 0 + 1 0 %");
        assertEquals("220 % 03 ", screen());
        press("+ 5 =");
        assertEquals("225  06 Ans", screen());

        // 200 - 20 = 180, 200 x 10 % = 20, 50 ÷ 200 % = 50 ÷ 2 = 25, and (5 - 5) x 10 % = 0.
        press("ON 2 0 0 - 1 0 %");
        assertEquals("180", text(R.id.textSum));
        press("ON 2 0 0 x 1 0 %");
        assertEquals("20", text(R.id.textSum));
        press("ON 5 0 ÷ 2 0 0 %");
        assertEquals("25", text(R.id.textSum));
        press("ON 5 - 5 x 1 0 %");
        assertEquals("0", text(R.id.textSum));
    }

    @Test
    public void percentWithNothingPendingDoesNothing() {
        press("5 %");
        assertEquals("5  01 ", screen());
    }

    @Test
    public void squareRootOfTheDisplay() {
        press("1 6 √");
        assertEquals("4", text(R.id.textSum));
    }

    @Test
    public void signChangeWhileNoOperatorIsShown() {
        press("+/-");
        assertEquals("0", text(R.id.textSum));
        press("5 +/-");
        assertEquals("-5", text(R.id.textSum));
        press("+ +/-");
        assertEquals("-5", text(R.id.textSum));
    }

    @Test
    public void memoryAddsSubtractsRecallsAndClearsOnTheThirdRecall() {
        // 5 + 3 - 2 leaves 6 in memory, and the recall sets the MRC label.
        press("5 M+ 3 M+ 2 M- MRC");
        assertEquals("6  01 MRC", screen());
        // M+ first completes the pending 2 + 3 = 5, so memory becomes 6 + 5 = 11.
        press("2 + 3 M+ MRC");
        assertEquals("11", text(R.id.textSum));
        // This is the third MRC in a row, so memory is cleared and recalling after 1 gives 0.
        press("MRC MRC 1 MRC");
        assertEquals("0", text(R.id.textSum));
        // After M+ takes 5 + 3, the following 2 x 3 = gives 6, so the pending sum does not carry
        // into it.
        press("ON 5 + 3 M+ 2 x 3 =");
        assertEquals("6", text(R.id.textSum));
        // The 6 is memory's value after ON cleared it: 0 - 7 = -7.
        press("ON 7 + M- MRC");
        assertEquals("-7", text(R.id.textSum));
    }

    @Test
    public void acClearsTheDisplayOnlyAndOnResetsEverything() {
        // AC drops only the entry 5, so 3 = completes 7 + 3 = 10.
        press("7 + 5 AC");
        assertEquals("0", text(R.id.textSum));
        press("3 =");
        assertEquals("10", text(R.id.textSum));
        press("ON");
        assertEquals("0  00 ", screen());
        press("4 =");
        assertEquals("4  01 ", screen());
    }

    @Test
    public void everySixthOnShowsTheInterstitial() {
        // Five ONs show no ad, the sixth shows one, and the count starts again after it.
        press("ON ON ON ON ON");
        assertEquals(0, shownAds());
        press("ON");
        assertEquals(1, shownAds());
        press("ON ON ON ON ON");
        assertEquals(1, shownAds());
        press("ON");
        assertEquals(2, shownAds());
    }

    @Test
    public void checkBrowsesTheStepsAndWrapsRound() {
        // Steps are "7 +" (01), "5 =" (02) and the result 12 with Ans (03), and the browse wraps
        // back to 01.
        press("7 + 5 = CHK");
        assertEquals("7 + 01 ", screen());
        press("CHK");
        assertEquals("5 = 02 ", screen());
        press("CHK");
        assertEquals("12  03 Ans", screen());
        press("CHK");
        assertEquals("7 + 01 ", screen());
        // The digits typed between checks leave the stored steps unchanged, so the browse still
        // ends on the result 8.
        press("ON 5 + 3 = 2 CHK 4 CHK CHK CHK");
        assertEquals("8  03 Ans", screen());
    }

    @Test
    public void checkShowsTheStepNumbersOfAPercent() {
        // The percent result 220 is its own step, shown with Ans, and the + applied to it is step
        // 04.
        press("2 0 0 + 1 0 % + 5 = CHK CHK CHK");
        assertEquals("220 Ans 03 ", screen());
        press("CHK");
        assertEquals("220 + 04 ", screen());
    }

    @Test
    public void checkWithNoStepsChangesNothing() {
        press("5 CHK");
        assertEquals("5  01 ", screen());
    }

    @Test
    public void backDeletesWhileTyping() {
        // One BK on 12.5 leaves 12, and deleting past the last digit leaves 0 rather than an empty
        // display.
        press("1 2 . 5 BK");
        assertEquals("12", text(R.id.textSum));
        press("BK BK");
        assertEquals("0", text(R.id.textSum));
    }

    @Test
    public void backEditsACheckedStepAndReplaysTheHistory() {
        // BK on a checked step turns on edit mode, shown as CRT.
        press("7 + 5 = CHK BK");
        assertEquals("CRT", text(R.id.editCurrectShow));
        // The 9 typed between the two BK presses replaces the 7, and = replays 9 + 5 = 14.
        press("9 BK =");
        assertEquals("14", text(R.id.textSum));
        press("CHK");
        assertEquals("9 + 01 ", screen());
        press("CHK CHK");
        assertEquals("14  03 Ans", screen());
        // Here the 4 typed between the BK presses replaces the 3, so the replay gives 5 + 4 = 9,
        // and the 7 typed afterwards does not change it.
        press("ON 5 + 3 = CHK CHK BK 4 BK 7 CHK CHK CHK");
        assertEquals("9  03 Ans", screen());
    }

    @Test
    public void deviceBackTwiceShowsTheAdAndLeaves() {
        // The first back only warns, and the second shows the interstitial and finishes.
        calculator.onBackPressed();
        assertEquals("Please press again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(calculator.isFinishing());
        calculator.onBackPressed();
        assertEquals(1, shownAds());
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void aClosedInterstitialLoadsTheNextOne() {
        // The stub show() closes the ad at once through the listener, and the activity's
        // onAdClosed must then load a new one.
        calculator.interstitialAd.show();
        assertTrue(calculator.interstitialAd.isLoaded());
    }
}
