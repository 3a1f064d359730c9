/*
 * Runs a pocket-style calculator activity. Each key press reaches onClick, which first re-reads
 * the display through bindViews so the shown text becomes the current operand, then dispatches on
 * the key's view id. Operator, percent and memory keys go through applyOperator, which folds the
 * typed entry into the accumulator under the pending operator. Evaluation runs strictly left to
 * right, so 2 + 3 x 4 = gives 20. Recorded steps go into three parallel lists that Check walks and
 * Back can edit and replay, while boolean flags carry the key-to-key state and lifecycle methods
 * drive ads, app indexing and event logging.
 */
package taldadex.com.calculator;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.onesignal.OneSignal;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Locale;


/**
 * Registers itself as the one click listener for every key, so onClick tells keys apart only by
 * view id and takes operator symbols from the button labels.
 */
public class NewCalculator extends Activity implements View.OnClickListener {

    /**
     * Main display. Its text is the only source of the current operand, because bindViews parses
     * it into currentValue and copies it to baseText on every click.
     */
    EditText resultView;
    /**
     * Shows the step counter padded to two digits. Several paths parse this text back into a
     * number, so the count recorded with a value is the one on screen at that moment.
     */
    EditText counterView;
    /**
     * Status label showing "Ans", "M+", "M-" or "MRC". updateCounter and most keys clear it.
     */
    EditText answerView;
    /**
     * Shows "CRT" while Back has put a recalled history entry into edit mode. It is emptied when
     * the edit is committed or On is pressed.
     */
    EditText currentView;
    /**
     * Shows the pending operator, "=" or "%". Plus/minus acts only while this is empty, and
     * appendDigit empties it on each digit.
     */
    EditText expressionView;

    /**
     * Built in onCreate for app indexing. onStart connects it before starting the indexing action,
     * and onStop ends the action before disconnecting.
     */
    private GoogleApiClient apiClient;

    Button buttonOne, buttonTwo, buttonThree, buttonFour,
            buttonFive, buttonSix, buttonSeven, buttonEight,
            buttonNine, buttonZero, buttonDecimal, buttonDivide,
            buttonMultiply, buttonPlus, buttonMinus, buttonClear,
            buttonEquals, buttonPercent, buttonMemoryPlus, buttonMemoryMinus,
            buttonMemoryRecall, buttonBack, buttonOn, buttonPlusMinus, buttonCheck,
            buttonSquareRoot;
    /**
     * Full-screen ad loaded in onCreate. It is shown on the second back press and by On once
     * adCounter reaches 5, but only when isLoaded reports a finished load.
     */
    InterstitialAd interstitialAd;
    Boolean savedFlag;
    /**
     * True when the next digit must replace the display and open a new counted step rather than
     * extend the shown number. Operators, Equals and the memory keys set it, and typing the first
     * digit clears it.
     */
    Boolean newEntry = true;
    /**
     * Left true by the operator, Equals and decimal keys and cleared by digits. While it is true,
     * Equals shows the accumulator without applying the pending operator again, and square root
     * counts its result as a new step.
     */
    Boolean operatorPressed = false;
    /**
     * Set by applyOperator once a percent result has been computed. While it is set, the next
     * operator key starts from pendingResult and a second percent key is ignored. Digits, Equals
     * and the memory keys clear it.
     */
    Boolean percentPressed = false;
    /**
     * True while the display holds a recorded value, after Check or after Back commits an edit,
     * rather than a number being typed. In that state digits start fresh or restore pendingResult,
     * and Back enters edit mode instead of deleting.
     */
    Boolean resultShown = false;
    /**
     * Set by the first Back on a shown result, and the next Back writes the typed value into
     * history and replays it. While it is set, starting an entry does not advance the counter.
     */
    Boolean editPending = false;
    /**
     * Set together with editPending so that, during an edit, Back skips the delete-one-character
     * branch and commits instead.
     */
    Boolean backspaceFlag = false;
    /**
     * Set after a history replay so that Check does not record the shown value as a new step. The
     * next operator key clears it in applyOperator.
     */
    Boolean recalculated = false;
    /**
     * Set only while the M+ or M- handler runs, so that applyOperator's four arithmetic branches
     * add the new total to memory or subtract it from memory.
     */
    Boolean memoryAdding = false;
    Boolean memorySubtracting = false;
    double plusMinusValue = 0.0;
    double lastValue = 0.0;
    /**
     * Memory register for M+, M- and recall. Only On and a third consecutive recall reset it to 0.
     */
    double memory = 0.0;
    /**
     * Running left operand of the chain. The first operator copies the typed entry into it, and
     * later operators and Equals combine it with currentValue using the pending operator. Equals
     * and Percent test it against 0 to decide whether there is a chain to act on.
     */
    double accumulator = 0.0;
    double currentValue = 0.0;
    double memoryTemp = 0.0;
    double spareValue = 0.0;
    /**
     * Counts consecutive back presses. Each key handler and both onStart and onStop reset it, so
     * exiting needs two back presses with no key in between.
     */
    int exitPressCount = 0;
    /**
     * Counts On presses toward the next interstitial. It stays at 5 until an ad is both loaded and
     * shown, and then returns to 0.
     */
    int adCounter = 0;
    /**
     * Position of the history entry Check shows next. It wraps to 0 after the last entry, and
     * digits, operators, decimal, zero, percent and AC reset it, so Check then starts again from
     * the first step.
     */
    int historyIndex = 0;
    int operationCount = 0;
    int entryCount = 0;
    /**
     * Counts consecutive memory-recall presses, and the third in a row clears memory.
     * updateCounter and most other keys reset it.
     */
    int recallCount = 0;
    /**
     * Step counter shown in counterView. It rises by one for each new entry and each recorded
     * result, and the history lists pair every value with the count shown at the time.
     */
    int counter = 0;
    /**
     * Display text as read by the last bindViews call. applyOperator stores it unchanged as the
     * recorded entry, and Back stores it as the edited value.
     */
    String baseText;
    String secondaryBaseText;
    /**
     * Holds the operator that was pending when M+ or M- was pressed. It later replaces the memory
     * key's label that applyOperator recorded in the history.
     */
    String memoryOperator = "";
    /**
     * Label of the key waiting for its right operand, such as "+", "-", "x", "÷" or "%", or empty
     * when none is pending. applyOperator copies currentKey here, so the comparisons depend on the
     * button labels matching these strings.
     */
    String pendingOperator = "";
    /**
     * Label of the key being handled, set from the button text at the start of onClick.
     * applyOperator records it as the operator of the step.
     */
    String currentKey = "";
    /**
     * Text of a value kept for later: the entry recorded by Check, or the percent result. A digit
     * after Check with an operator pending restores it, and an operator after a percent result
     * uses it as the accumulator.
     */
    String pendingResult = "";
    /**
     * Working operator for the Back replay loop. It holds the operator of the previous history
     * entry and is emptied after the loop.
     */
    String chainOperator = "";
    /**
     * Same label as currentKey. appendDigit writes it to the display as the digit.
     */
    String keyText = "";


    String logTag = "Log massage:";
    /**
     * Recorded step values as display strings. Index i here, in operatorHistory and in
     * countHistory describes one step: its value, the key pressed after it ("+", "=", "Ans" and so
     * on) and its count. Each path that adds to one list adds to all three, and appendDigit
     * removes the last entry from all three together.
     */
    ArrayList valueHistory = new ArrayList();
    ArrayList operatorHistory = new ArrayList();
    ArrayList countHistory = new ArrayList();
    /**
     * Allows at most ten fraction digits, with no trailing zeros and no grouping. For example,
     * 2.50 shows as "2.5", 3.0 as "3" and 1/3 as "0.3333333333", rounded half-even. Values often
     * go through format and back through parseDouble, so stored numbers keep at most ten decimals.
     * The point is the separator in every locale, since parseDouble reads no other.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##########", new DecimalFormatSymbols(Locale.US));

    /**
     * Sets up the push, analytics and ad libraries, binds the keys, then resets the display.
     * bindViews runs before initDisplay, so its parse reads whatever text the layout gives the
     * display, and only afterwards is the display set to "0".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        OneSignal.startInit(this).init();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AppEventsLogger.newLogger(this).logEvent("NewCalculatorActivity");

        bindViews();
        initDisplay();

        // The interstitial is loaded once here. Its listener receives this activity, which offers
        // reloadAd for requesting the next one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new CalculatorAdListener(this));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // Only built here. The connection is opened and closed in onStart and onStop.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * Requests a fresh interstitial. After a show, a new load must finish before isLoaded is true
     * again for the back-press and On checks.
     */
    final void reloadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Looks up every key, registers this activity as its listener, and refreshes baseText,
     * currentValue and the display fonts. onClick and applyOperator call it on every key, so the
     * lookups and the font load from assets repeat each time. Only the reads of the display at the
     * end carry state forward.
     */
    private void bindViews() {

        buttonOne = (Button) findViewById(R.id.btnOne);
        buttonOne.setOnClickListener(this);
        buttonTwo = (Button) findViewById(R.id.btnTwo);
        buttonTwo.setOnClickListener(this);
        buttonThree = (Button) findViewById(R.id.btnThree);
        buttonThree.setOnClickListener(this);
        buttonFour = (Button) findViewById(R.id.btnFour);
        buttonFour.setOnClickListener(this);
        buttonFive = (Button) findViewById(R.id.btnFive);
        buttonFive.setOnClickListener(this);
        buttonSix = (Button) findViewById(R.id.btnSix);
        buttonSix.setOnClickListener(this);
        buttonSeven = (Button) findViewById(R.id.btnSevan);
        buttonSeven.setOnClickListener(this);
        buttonEight = (Button) findViewById(R.id.btnEight);
        buttonEight.setOnClickListener(this);
        buttonNine = (Button) findViewById(R.id.btnNine);
        buttonNine.setOnClickListener(this);
        buttonDivide = (Button) findViewById(R.id.btnDevide);
        buttonDivide.setOnClickListener(this);
        buttonMultiply = (Button) findViewById(R.id.btnInto);
        buttonMultiply.setOnClickListener(this);
        buttonPlus = (Button) findViewById(R.id.btnPlus);
        buttonPlus.setOnClickListener(this);
        buttonMinus = (Button) findViewById(R.id.btnMinus);
        buttonMinus.setOnClickListener(this);
        buttonClear = (Button) findViewById(R.id.btnAc);
        buttonClear.setOnClickListener(this);
        buttonZero = (Button) findViewById(R.id.btnZero);
        buttonZero.setOnClickListener(this);
        buttonDecimal = (Button) findViewById(R.id.btnDecimal);
        buttonDecimal.setOnClickListener(this);
        buttonEquals = (Button) findViewById(R.id.btnEquals);
        buttonEquals.setOnClickListener(this);
        buttonPercent = (Button) findViewById(R.id.btnPercent);
        buttonPercent.setOnClickListener(this);
        buttonMemoryPlus = (Button) findViewById(R.id.btnMPlus);
        buttonMemoryPlus.setOnClickListener(this);
        buttonMemoryMinus = (Button) findViewById(R.id.btnMMinus);
        buttonMemoryMinus.setOnClickListener(this);
        buttonMemoryRecall = (Button) findViewById(R.id.btnMr);
        buttonMemoryRecall.setOnClickListener(this);
        buttonBack = (Button) findViewById(R.id.btnBack);
        buttonBack.setOnClickListener(this);
        buttonOn = (Button) findViewById(R.id.btnOn);
        buttonOn.setOnClickListener(this);
        buttonPlusMinus = (Button) findViewById(R.id.btnPlusMinus);
        buttonPlusMinus.setOnClickListener(this);
        buttonCheck = (Button) findViewById(R.id.btnCheck);
        buttonCheck.setOnClickListener(this);
        buttonSquareRoot = (Button) findViewById(R.id.btnsqr);
        buttonSquareRoot.setOnClickListener(this);

        resultView = (EditText) findViewById(R.id.textSum);
        expressionView = (EditText) findViewById(R.id.textSum1);
        counterView = (EditText) findViewById(R.id.editCounter);
        answerView = (EditText) findViewById(R.id.editAns);
        currentView = (EditText) findViewById(R.id.editCurrectShow);
        // baseText keeps the raw display text, such as "0." or "12.50", and that text is what
        // history records. currentValue below holds the parsed number.
        baseText = resultView.getText().toString();
        secondaryBaseText = expressionView.getText().toString();
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "digital5m.ttf");
        resultView.setTypeface(custom_font);
        expressionView.setTypeface(custom_font);
        counterView.setTypeface(custom_font);
        answerView.setTypeface(custom_font);
        // TYPE_NULL keeps the soft keyboard from opening, so the displays change only through the
        // keys.
        resultView.setInputType(InputType.TYPE_NULL);
        expressionView.setInputType(InputType.TYPE_NULL);
        // currentValue is parsed from the display on every call. applyOperator and the Equals
        // branch use it as the right-hand operand. decimalFormat also reads its own infinity and
        // NaN symbols, which parseDouble rejects, and stops at a digit typed after them.
        currentValue = decimalFormat.parse(resultView.getText().toString(), new ParsePosition(0)).doubleValue();
        counterView.setInputType(InputType.TYPE_NULL);
        answerView.setInputType(InputType.TYPE_NULL);


    }

    /**
     * Shows "0" in the main display at text size 50, in scaled pixels, the unit setTextSize(float)
     * uses.
     */
    private void initDisplay() {
        resultView = (EditText) findViewById(R.id.textSum);
        resultView.setText("0");
        resultView.setTextSize(50);


    }

    /**
     * The first press only warns, and the second shows a loaded interstitial and finishes. Keys
     * and onStart and onStop reset exitPressCount, so a press after any other key counts as a
     * first press again.
     */
    @Override
    public void onBackPressed() {
        exitPressCount++;
        if (exitPressCount == 1) {
            Toast.makeText(this, "Please press again to exit.", Toast.LENGTH_SHORT).show();
        } else if (exitPressCount == 2) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            finish();
        }


    }

    /**
     * Handles one key press. Both key fields get the button label before bindViews runs, and every
     * branch runs inside one try block.
     */
    @Override
    public void onClick(View view) {
        currentKey = ((Button) view).getText().toString();
        keyText = ((Button) view).getText().toString();
        // Re-reading the views here refreshes baseText and currentValue from the display before
        // the key is handled, so every branch below works on the number shown at the moment of the
        // press. This parse runs before the try block, so the display must already hold a number.
        bindViews();

        try {
            switch (view.getId()) {


                case R.id.btnOn:
                    // adCounter climbs to 5 over five On presses, and the sixth shows the
                    // interstitial if it is loaded and resets the count. If no ad is loaded, the
                    // count stays at 5 and the next On tries again.
                    if (adCounter >= 5) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            adCounter = 0;
                        }

                    } else {
                        adCounter++;
                    }

                    // removeAll with the list itself empties it. The block then returns totals,
                    // memory, counter, history, flags and displays to their start state, so On
                    // acts as a full reset.
                    valueHistory.removeAll(valueHistory);
                    operatorHistory.removeAll(operatorHistory);
                    countHistory.removeAll(countHistory);
                    recallCount = 0;
                    resultShown = false;
                    currentView.setText("");
                    editPending = false;
                    backspaceFlag = false;
                    recalculated = false;
                    exitPressCount = 0;
                    counter = 0;
                    historyIndex = 0;
                    resultView.setText("0");
                    expressionView.setText("");
                    accumulator = 0.0;
                    currentValue = 0.0;
                    plusMinusValue = 0.0;
                    lastValue = 0.0;
                    newEntry = true;
                    operatorPressed = false;
                    entryCount = 0;
                    operationCount = 0;
                    baseText = "";
                    secondaryBaseText = "";
                    memory = 0.0;
                    memoryTemp = 0.0;
                    counterView.setText("00");
                    answerView.setText("");
                    pendingOperator = "";
                    currentKey = "";
                    percentPressed = false;
                    pendingResult = "";
                    break;

                // Digits 1 to 9 all use appendDigit, which reads the digit from the button label,
                // so these cases differ only in view id.
                case R.id.btnOne:
                    appendDigit();
                    break;

                case R.id.btnTwo:
                    appendDigit();
                    break;

                case R.id.btnThree:
                    appendDigit();
                    break;

                case R.id.btnFour:
                    appendDigit();
                    break;

                case R.id.btnFive:
                    appendDigit();
                    break;

                case R.id.btnSix:
                    appendDigit();
                    break;

                case R.id.btnSevan:

                    appendDigit();
                    break;

                case R.id.btnEight:

                    appendDigit();
                    break;

                case R.id.btnNine:

                    appendDigit();
                    break;

                // applyOperator leaves operatorPressed false when it returns, so each operator
                // case sets it afterwards to mark that no entry has been typed since the key.
                case R.id.btnDevide:
                    applyOperator();
                    operatorPressed = true;
                    break;

                case R.id.btnInto:
                    applyOperator();
                    operatorPressed = true;
                    break;

                case R.id.btnDecimal:
                    historyIndex = 0;
                    exitPressCount = 0;
                    // Starting an entry with the point writes "0." and counts a new step, like a
                    // first digit. It also sets operatorPressed, so Equals pressed right after
                    // "0." shows the accumulator instead of applying the operator.
                    if (newEntry && !resultShown) {
                        resultView.setText("0" + buttonDecimal.getText());
                        counter++;
                        updateCounter();
                        newEntry = false;
                        operatorPressed = true;
                        resultShown = false;
                    } else if ((newEntry && resultShown || (!newEntry && resultShown))) {

                    } else if (resultView.getText().toString().contains(".")) {

                    } else {
                        // Reached only while typing an entry that has no point yet. A shown result
                        // or an existing point makes the key do nothing, so an entry holds at most
                        // one point.
                        resultView.append(buttonDecimal.getText());
                    }
                    break;
                case R.id.btnMinus:
                    applyOperator();
                    operatorPressed = true;
                    break;
                case R.id.btnPlus:
                    applyOperator();
                    operatorPressed = true;
                    break;
                case R.id.btnZero:

                    historyIndex = 0;
                    exitPressCount = 0;

                    resultView = (EditText) findViewById(R.id.textSum);

                    // A zero at the start of an entry starts it like any digit. A lone "0" is not
                    // extended, and the next digit replaces it, so leading zeros are dropped.
                    if (newEntry && !resultShown) {
                        resultView = (EditText) findViewById(R.id.textSum);
                        resultShown = false;
                        appendDigit();

                    } else if (!newEntry && !resultShown && !resultView.getText().toString().equals("0")) {
                        resultView.append(buttonZero.getText());

                    }
                    break;
                // Takes the root of the text on display, not of the accumulator, and leaves the
                // accumulator and history unchanged. While an entry is being typed, the next
                // operator or Equals reads the root as the operand through bindViews. A negative
                // value gives NaN from Math.sqrt.
                case R.id.btnsqr:
                    double sqrValue;
                    exitPressCount = 0;
                    sqrValue = Math.sqrt(Double.parseDouble(baseText));
                    // Right after an operator or Equals, the root counts as a new step. While
                    // typing, it replaces the entry and keeps the same count.
                    if (operatorPressed) {
                        resultView.setText(String.valueOf(decimalFormat.format(sqrValue)));
                        counter += 1;
                        updateCounter();
                    } else {
                        resultView.setText(String.valueOf(decimalFormat.format(sqrValue)));
                    }
                    break;
                case R.id.btnPercent:
                    historyIndex = 0;
                    exitPressCount = 0;
                    if (!percentPressed) {
                        // Percent needs a first operand, so with the accumulator at exactly 0 and no
                        // operator pending the key does nothing. A second percent in a row is
                        // ignored until percentPressed is cleared.
                        if (accumulator > 0 || accumulator < 0 || !pendingOperator.equals("")) {
                            // currentKey is "%" here. With one of the four operators pending,
                            // applyOperator applies that operator's percent rule; with none
                            // pending, it takes "%" itself as the pending key.
                            applyOperator();
                            operatorPressed = true;
                        }
                    }
                    break;
                case R.id.btnCheck:
                    // Steps through the stored history entries one at a time.
                    recallCount = 0;
                    exitPressCount = 0;
                    answerView.setText("");
                    // With an entry typed after one of the four operators, Check first records
                    // that entry as a step. It also keeps the entry's text in pendingResult so
                    // that a following digit can resume it. The four branches differ only in the
                    // operator they record, and in any other state Check records nothing.
                    if (!newEntry && !resultShown && !recalculated && pendingOperator.equals("+")) {
                        currentValue = Double.parseDouble(resultView.getText().toString());
                        pendingResult = String.valueOf(decimalFormat.format(currentValue));
                        double counterItemDouble = Double.parseDouble(counterView.getText().toString());
                        countHistory.add(decimalFormat.format(counterItemDouble));
                        valueHistory.add(String.valueOf(decimalFormat.format(currentValue)));
                        operatorHistory.add("+");
                        resultShown = true;
                    } else if (!newEntry && !resultShown && !recalculated && pendingOperator.equals("-")) {
                        currentValue = Double.parseDouble(resultView.getText().toString());
                        valueHistory.add(String.valueOf(decimalFormat.format(currentValue)));
                        operatorHistory.add("-");
                        double counterItemDouble = Double.parseDouble(counterView.getText().toString());
                        countHistory.add(decimalFormat.format(counterItemDouble));
                        pendingResult = String.valueOf(decimalFormat.format(currentValue));
                        resultShown = true;
                    } else if (!newEntry && !resultShown && !recalculated && pendingOperator.equals("x")) {
                        currentValue = Double.parseDouble(resultView.getText().toString());
                        valueHistory.add(String.valueOf(decimalFormat.format(currentValue)));
                        operatorHistory.add("x");
                        double counterItemDouble = Double.parseDouble(counterView.getText().toString());
                        countHistory.add(decimalFormat.format(counterItemDouble));
                        pendingResult = String.valueOf(decimalFormat.format(currentValue));
                        resultShown = true;
                    } else if (!newEntry && !resultShown && !recalculated && pendingOperator.equals("÷")) {
                        currentValue = Double.parseDouble(resultView.getText().toString());
                        valueHistory.add(String.valueOf(decimalFormat.format(currentValue)));
                        operatorHistory.add("÷");
                        double counterItemDouble = Double.parseDouble(counterView.getText().toString());
                        countHistory.add(decimalFormat.format(counterItemDouble));
                        pendingResult = String.valueOf(decimalFormat.format(currentValue));
                        resultShown = true;
                    }
                    // Shows the entry at historyIndex whatever happened above. With empty history
                    // the get throws IndexOutOfBoundsException and the catch logs it, leaving the
                    // display unchanged but resultShown already true.
                    resultShown = true;
                    String historicValue = (String) valueHistory.get(historyIndex);
                    resultView.setText(historicValue);
                    String historicalOperator = (String) operatorHistory.get(historyIndex);
                    String historicalCounterValue = (String) countHistory.get(historyIndex);
                    // Counts are stored as decimalFormat output, so a counter of 7.0 was stored as
                    // "7" and parses as an int. It is shown padded back to "07", while 12 shows as
                    // "12".
                    int historicalCounter = Integer.parseInt(historicalCounterValue);
                    if (historicalCounter > 9) {
                        counterView.setText(Integer.toString(historicalCounter));
                    } else {
                        counterView.setText("0" + Integer.toString(historicalCounter));
                    }
                    // The final "=" entry is the latest total, so it is marked "Ans" with an empty
                    // operator line. Any other entry shows the key that followed it.
                    if (historyIndex == (valueHistory.size() - 1) && historicalOperator == "=") {
                        expressionView.setText("");
                        answerView.setText("Ans");
                    } else {
                        expressionView.setText(historicalOperator);
                    }
                    // Advances and wraps: with three entries, Check shows indices 0, 1 and 2 and
                    // then 0 again.
                    historyIndex += 1;
                    if (historyIndex == valueHistory.size()) {
                        historyIndex = 0;
                    }
                    break;
                case R.id.btnEquals:
                    recallCount = 0;
                    exitPressCount = 0;
                    percentPressed = false;
                    // Equals only acts while the accumulator is non-zero or an operator is pending.
                    // Otherwise only the flags after this block change.
                    if (accumulator != 0.0 || !pendingOperator.equals("")) {
                        // A recorded value is on display and an operator is pending. The pending
                        // operator is applied once more with the displayed value and "=" is shown,
                        // but no step is recorded and the counter does not advance.
                        if (resultShown && !operatorPressed) {
                            if (pendingOperator.equals("+")) {
                                accumulator += currentValue;
                            } else if (pendingOperator.equals("-")) {
                                accumulator -= currentValue;
                            } else if (pendingOperator.equals("x")) {
                                accumulator *= currentValue;
                            } else if (pendingOperator.equals("÷")) {
                                accumulator /= currentValue;
                            }

                            resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                            updateCounter();
                            expressionView.setText("=");
                        } else if (!resultShown && !operatorPressed) {
                            if (!resultShown && !operatorPressed) {
                                // Dividing by zero gives an infinite or NaN double rather than an
                                // exception, and decimalFormat shows it with its own symbol.
                                if (pendingOperator.equals("+")) {
                                    accumulator += currentValue;
                                } else if (pendingOperator.equals("-")) {
                                    accumulator -= currentValue;
                                } else if (pendingOperator.equals("x")) {
                                    accumulator *= currentValue;
                                } else if (pendingOperator.equals("÷")) {
                                    accumulator /= currentValue;
                                }
                                // Normal Equals after the right operand is typed, recording two
                                // steps: the operand with "=" at the current count, then the total
                                // with "=" at the count plus one. For 5 + 3 =, the lists gain
                                // ("3", "=", 2) and ("8", "=", 3) after ("5", "+", 1), and the
                                // counter shows 03.
                                operatorHistory.add("=");
                                valueHistory.add(String.valueOf(decimalFormat.format(currentValue)));
                                double panelCounter = Double.parseDouble(counterView.getText().toString());
                                countHistory.add(decimalFormat.format(panelCounter));
                                resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                                operationCount += 1;
                                entryCount += 1;
                                counter += 1;
                                operatorHistory.add("=");
                                valueHistory.add(String.valueOf(decimalFormat.format(accumulator)));
                                // counterView still shows the old count here because updateCounter
                                // runs below, so adding 1 matches the incremented counter.
                                double counterDouble = Double.parseDouble(counterView.getText().toString()) + 1.0;
                                countHistory.add(decimalFormat.format(counterDouble));
                                updateCounter();
                                expressionView.setText("");
                                answerView.setText("Ans");
                                // Clearing the pending operator ends the chain, but the
                                // accumulator keeps the total, so an operator pressed next
                                // continues from it.
                                pendingOperator = "";
                                currentKey = "";
                            } else if (newEntry && !resultShown && operatorPressed) {

                            }
                        } else {
                            // With operatorPressed set, as in 5 + =, no operator is applied and
                            // the accumulator is shown as it stands.
                            resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                            expressionView.setText("=");
                            updateCounter();
                        }
                    }
                    // Both flags are set even when nothing was computed. The next digit therefore
                    // starts a new entry, and a second Equals right after shows the accumulator
                    // without applying the operator again.
                    operatorPressed = true;
                    newEntry = true;
                    break;
                case R.id.btnMPlus:
                    exitPressCount = 0;
                    memoryAdding = true;
                    memoryOperator = pendingOperator;
                    // With an empty accumulator, the shown value is added after a format and parse
                    // round trip that rounds it to ten decimals. counter drops by one without a
                    // redraw, so the next step that advances it shows the same count as now: "02"
                    // stays "02" on the next entry.
                    if (accumulator == 0.0) {
                        memory += Double.parseDouble(decimalFormat.format(currentValue));
                        counter -= 1;
                    } else if (operatorPressed || percentPressed) {
                        // Right after an operator, Equals or a percent result, the shown total is
                        // in the accumulator, so that total is added.
                        memory += Double.parseDouble(decimalFormat.format(accumulator));
                    } else {
                        // Otherwise an entry was typed mid-chain. applyOperator folds it in and,
                        // because memoryAdding is set, its arithmetic branches add the new total
                        // to memory. With no operator pending, it only copies the entry into the
                        // accumulator and memory is unchanged.
                        applyOperator();
                        // applyOperator recorded the M+ key's label as this step's operator and as
                        // the pending one. It is replaced with the operator that was pending, the
                        // total is then appended as an "=" step, and nothing stays pending.
                        operatorHistory.set(operatorHistory.size() - 1, memoryOperator);
                        pendingOperator = "";
                        counter += 1;
                        updateCounter();
                        // The total is recorded as an "=" step and shown, like the second record
                        // made by Equals.
                        valueHistory.add(String.valueOf(decimalFormat.format(accumulator)));
                        operatorHistory.add("=");
                        double counterDouble = Double.parseDouble(counterView.getText().toString()) + 1.0;
                        countHistory.add(decimalFormat.format(counterDouble));
                        resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                    }
                    // Each M+ path ends showing "=" and "M+" and sets newEntry, so the next digit
                    // starts a new entry.
                    expressionView.setText("=");
                    answerView.setText("M+");
                    memoryOperator = "";
                    newEntry = true;
                    memoryAdding = false;
                    percentPressed = false;

                    break;
                case R.id.btnMMinus:
                    exitPressCount = 0;
                    memorySubtracting = true;
                    memoryOperator = pendingOperator;
                    // Unlike M+, both of these cases subtract the value on display (currentValue),
                    // not the accumulator, and they leave the counter unchanged.
                    if (accumulator == 0.0) {
                        memory -= Double.parseDouble(decimalFormat.format(currentValue));
                    } else if (operatorPressed || percentPressed) {
                        memory -= Double.parseDouble(decimalFormat.format(currentValue));
                    } else {
                        // As in M+, applyOperator folds the typed entry in and, with
                        // memorySubtracting set, its arithmetic branches subtract the new total
                        // from memory.
                        applyOperator();
                        // Replaces the M- key's label recorded by applyOperator with the operator
                        // that was pending, and leaves nothing pending.
                        operatorHistory.set((operatorHistory.size() - 1), memoryOperator);
                        pendingOperator = "";
                        counter += 1;
                        updateCounter();
                        valueHistory.add(String.valueOf(decimalFormat.format(accumulator)));
                        operatorHistory.add("=");
                        double counterDouble = Double.parseDouble(counterView.getText().toString()) + 1.0;
                        countHistory.add(decimalFormat.format(counterDouble));
                        resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                    }
                    expressionView.setText("=");
                    answerView.setText("M-");
                    memoryOperator = "";
                    percentPressed = false;
                    memorySubtracting = false;
                    newEntry = true;
                    break;
                case R.id.btnMr:
                    exitPressCount = 0;
                    percentPressed = false;
                    // Two consecutive recalls show memory and the third clears it. Traced: a count
                    // of 0 shows and becomes 1, 1 shows and becomes 2, and 2 clears memory.
                    if (recallCount < 2) {
                        resultView.setText(String.valueOf(decimalFormat.format(memory)));
                        expressionView.setText("");
                        answerView.setText("MRC");
                        recallCount += 1;
                    } else {
                        memory = 0.0;
                        memoryTemp = 0.0;
                        answerView.setText("");
                    }
                    // The recalled value is treated as a finished number: the next digit replaces
                    // it and no operator stays pending.
                    newEntry = true;
                    operatorPressed = false;
                    pendingOperator = "";
                    break;
                case R.id.btnAc:
                    exitPressCount = 0;
                    historyIndex = 0;
                    // Clears only the typed entry. The accumulator, pending operator and history
                    // stay, so a new number continues the chain. When pendingOperator holds
                    // "percent", the display is kept and only "%" is shown.
                    if (pendingOperator.equals("percent")) {
                        expressionView.setText("%");
                    } else {
                        resultView.setText("0");
                    }
                    break;
                case R.id.btnBack:
                    exitPressCount = 0;
                    recallCount = 0;

                    String altText = resultView.getText().toString();
                    // Back has three modes: deleting a character of the entry being typed,
                    // entering edit mode on a shown history value, and committing that edit.
                    if (!resultShown && !backspaceFlag && !newEntry) {
                        if (altText.length() > 1) {

                            // When the character before the last is a point, both characters go,
                            // so "12.5" becomes "12" rather than "12.". "0.5" becomes "0", which
                            // reopens a new entry.
                            char secondLast = altText.charAt(altText.length() - 2);
                            if (secondLast == '.') {
                                resultView.setText(altText.substring(0, altText.length() - 2));
                                String newdata = resultView.getText().toString();

                                if (newdata.equals("0")) {
                                    newEntry = true;
                                }
                            } else {
                                resultView.setText(altText.substring(0, altText.length() - 1));
                            }


                        } else {
                            // A single character becomes "0" while newEntry stays false, so the
                            // next digit replaces the 0.
                            resultView.setText("0");
                        }
                    } else if (resultShown) {

                        // First Back on a value shown by Check marks edit mode with "CRT".
                        // newEntry makes the next digit replace the display, and editPending keeps
                        // that digit from advancing the counter, so the counter still shows the
                        // count of the entry being edited.
                        savedFlag = newEntry;
                        currentView.setText("CRT");
                        editPending = true;
                        resultShown = false;
                        newEntry = true;
                        backspaceFlag = true;

                    } else if (!resultShown && editPending) {

                        // Replace the edited entry and re-evaluate the stored history.
                        int tempIndex = Integer.parseInt(counterView.getText().toString()) - 1;
                        // The edited entry's index is the shown count minus one, so "02" targets
                        // index 1. This matches lists built one step per count starting at 1.
                        valueHistory.set(tempIndex, baseText);
                        editPending = false;
                        backspaceFlag = false;
                        recalculated = true;
                        resultShown = true;
                        currentView.setText("");

                        // Replays every step: the first value seeds the total, and each later
                        // value is combined using the operator recorded with the step before it.
                        // With ("5","+",1), ("4","=",2), ("8","=",3) after editing 3 to 4, the
                        // trace is 5, then 5 + 4 = 9, then the "=" case writes "9" over index 2.
                        double rollingTotal = 0;
                        for (int i = 0; i < operatorHistory.size(); i++) {
                            String portion = valueHistory.get(i).toString();
                            double tempCalculation = Double.parseDouble(portion);
                            if (chainOperator.equals("")) {
                                chainOperator = operatorHistory.get(i).toString();
                                rollingTotal = tempCalculation;
                            } else if (chainOperator.equals("+")) {
                                rollingTotal = rollingTotal + tempCalculation;
                            } else if (chainOperator.equals("-")) {
                                rollingTotal = rollingTotal - tempCalculation;
                            } else if (chainOperator.equals("x")) {
                                if (rollingTotal == 0.0) {
                                    rollingTotal = 1.0;
                                }
                                rollingTotal = rollingTotal * tempCalculation;
                            } else if (chainOperator.equals("÷")) {
                                rollingTotal = rollingTotal / tempCalculation;
                            } else if (chainOperator.equals("=")) {
                                // After an "=" step the value is not combined. Instead the entry
                                // is overwritten, at its own count minus one, with the recomputed
                                // total, which refreshes stored results and values carried on from
                                // them.
                                int storedCounter = Integer.parseInt(countHistory.get(i).toString()) - 1;
                                valueHistory.set(storedCounter, decimalFormat.format(rollingTotal));
                            }
                            chainOperator = operatorHistory.get(i).toString();
                            // The accumulator follows the replay, so Equals pressed right after
                            // the commit shows the recomputed total.
                            accumulator = rollingTotal;
                        }
                        // Emptying chainOperator makes the next replay seed from its first entry
                        // again.
                        chainOperator = "";
                        pendingOperator = "";
                    }
                    break;
                case R.id.btnPlusMinus:
                    exitPressCount = 0;
                    recallCount = 0;

                    // Negates the display only while the operator line is empty, and leaves zero
                    // alone. The next key picks up the negated text through bindViews: "12"
                    // becomes "-12", and 5 + then 12, +/- and = gives -7.
                    if (String.valueOf(expressionView.getText()).equals("")) {
                        {
                            plusMinusValue = Double.parseDouble(resultView.getText().toString());
                            lastValue = 0.0;
                            if (plusMinusValue > 0 || plusMinusValue < 0) {
                                resultView.setText(String.valueOf(decimalFormat.format(plusMinusValue * -1)));
                                plusMinusValue = 0.0;
                            }
                        }

                    }
                    break;
            }
        } catch (java.lang.Exception exception) {
            // Every exception from the key handlers ends here and is only logged. A failed press
            // keeps whatever fields and views it had already changed before the throw.
            Log.i(logTag, "Exception Found :" + exception);
        }


    }

    /**
     * Redraws counterView from counter padded to two digits, so 7 gives "07" and 12 gives "12";
     * callers change counter first. It also clears the status label and resets recallCount, so any
     * counted step breaks a run of memory recalls.
     */
    private void updateCounter() {
        answerView.setText("");
        recallCount = 0;
        if (counter > 9) {
            counterView.setText(String.valueOf(counter));
        } else {
            counterView.setText("0" + String.valueOf(counter));
        }
    }

    /**
     * Handles digits 1 to 9 and takes the digit from the pressed button's label in keyText. Zero
     * has its own case in onClick, which calls this only to start an entry.
     */
    private void appendDigit() {
        // Any digit resets the exit, history-walk and recall counts. Clearing the operator line
        // re-enables plus/minus, and setting operatorPressed false marks that an operand is being
        // typed, which Equals and square root check.
        exitPressCount = 0;
        historyIndex = 0;
        recallCount = 0;
        percentPressed = false;

        expressionView.setText("");
        answerView.setText("");
        operatorPressed = false;

        // A recorded value is on display, from Check or from a committed edit.
        if (resultShown) {
            if (percentPressed) {
                resultView.setText(keyText);
                accumulator = 0.0;
                percentPressed = false;
                newEntry = false;
                counter += 1;
                updateCounter();
                pendingOperator = "";
                resultShown = false;

            } else if (newEntry || pendingOperator.equals("")) {
                // Without a pending operator, Check or a Back replay recorded nothing, so the
                // digit starts a new entry.
                resultView.setText(keyText);
                counter += 1;
                updateCounter();
                resultShown = false;
                newEntry = false;
            } else if (!newEntry) {
                // With an operator pending, Check recorded the entry in progress. The entry is
                // restored from pendingResult with the new digit appended. The last step is then
                // removed from all three lists, so this path expects that step to be the one Check
                // just appended.
                resultView.setText(pendingResult);
                resultView.append(keyText);
                updateCounter();
                resultShown = false;
                countHistory.remove(countHistory.size() - 1);
                operatorHistory.remove(operatorHistory.size() - 1);
                valueHistory.remove(valueHistory.size() - 1);
            }


        } else {

            // Starting a new entry: the digit replaces the display and counts as a new step. While
            // a history edit is pending, the entry keeps the edited step's count instead.
            if (newEntry) {

                resultView.setText(keyText);
                percentPressed = false;
                if (!editPending) {
                    counter += 1;
                    updateCounter();
                }
                newEntry = false;
            } else if (!newEntry) {

                // Extending an entry: a lone "0" is replaced rather than extended, so 0 then 5
                // gives "5", while "10" then 5 gives "105".
                if (resultView.getText().toString().equals("0")) {
                    resultView.setText(keyText);
                } else {
                    resultView.append(keyText);
                }
            }
        }
    }


    /**
     * Handles every operator-like key, with currentKey holding the pressed label, and picks a
     * branch from resultShown, newEntry and percentPressed. A freshly typed entry is recorded and
     * folded in, and a key right after a percent result starts from pendingResult. A key with
     * nothing typed and nothing pending records the shown value, and any other case only swaps the
     * last recorded operator.
     */
    public void applyOperator() {

        Log.i(logTag, "NE =\t" + newEntry + "\tCE=\t" + resultShown + "\tEB=\t" + operatorPressed + "\tPB=\t" + percentPressed);

        recallCount = 0;
        operatorPressed = true;
        bindViews();
        historyIndex = 0;
        exitPressCount = 0;
        recalculated = false;
        answerView.setText("");
        // An entry was typed since the last operator, so it is recorded with this key and the
        // current count, then combined.
        if (!resultShown && !newEntry) {
            historyIndex = 0;
            exitPressCount = 0;
            if (!newEntry) {
                {
                    valueHistory.add(baseText);
                    operatorHistory.add(currentKey);
                    double panelCounter = Double.parseDouble(counterView.getText().toString());
                    countHistory.add(decimalFormat.format(panelCounter));


                    // No operator is pending, so the entry becomes the accumulator and this key
                    // becomes pending: 5 + shows "+" with an accumulator of 5.
                    if (pendingOperator == "") {
                        accumulator = currentValue;
                        pendingOperator = currentKey;
                        expressionView.setText(currentKey);

                    } else if (currentKey.equals("%") && !percentPressed) {
                        // Percent applies the pending operator's rule to accumulator a and entry
                        // v. With a = 200 and v = 10, + gives 220, - gives 180 and x gives 20,
                        // while ÷ gives a * 100 / v, so 50 ÷ 200 % gives 25. The result is
                        // recorded as an "Ans" step at the next count.
                        if (pendingOperator.equals("+")) {
                            accumulator = (accumulator + ((accumulator * currentValue) / 100));
                            resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                            pendingOperator = currentKey;
                            expressionView.setText("%");
                            valueHistory.add(String.valueOf(decimalFormat.format(accumulator)));
                            operatorHistory.add("Ans");
                            double counterDouble = Double.parseDouble(counterView.getText().toString()) + 1.0;
                            countHistory.add(decimalFormat.format(counterDouble));
                            counter += 1;
                            updateCounter();
                            pendingResult = String.valueOf(decimalFormat.format(accumulator));
                        } else if (pendingOperator.equals("-")) {
                            accumulator = (accumulator - ((accumulator * currentValue) / 100));
                            resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                            pendingOperator = currentKey;
                            expressionView.setText("%");
                            valueHistory.add(String.valueOf(decimalFormat.format(accumulator)));
                            operatorHistory.add("Ans");
                            double counterDouble = Double.parseDouble(counterView.getText().toString()) + 1.0;
                            countHistory.add(decimalFormat.format(counterDouble));
                            counter += 1;
                            updateCounter();
                            pendingResult = String.valueOf(decimalFormat.format(accumulator));
                        } else if (pendingOperator.equals("x")) {
                            accumulator = ((accumulator * currentValue) / 100);
                            resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                            pendingOperator = currentKey;
                            expressionView.setText("%");
                            valueHistory.add(String.valueOf(decimalFormat.format(accumulator)));
                            operatorHistory.add("Ans");
                            double counterDouble = Double.parseDouble(counterView.getText().toString()) + 1.0;
                            countHistory.add(decimalFormat.format(counterDouble));
                            counter += 1;
                            updateCounter();
                            pendingResult = String.valueOf(decimalFormat.format(accumulator));
                        } else if (pendingOperator.equals("÷")) {
                            accumulator = ((accumulator * 100) / currentValue);
                            resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                            pendingOperator = currentKey;
                            expressionView.setText("%");
                            valueHistory.add(String.valueOf(decimalFormat.format(accumulator)));
                            operatorHistory.add("Ans");
                            double counterDouble = Double.parseDouble(counterView.getText().toString()) + 1.0;
                            countHistory.add(decimalFormat.format(counterDouble));
                            counter += 1;
                            updateCounter();
                            pendingResult = String.valueOf(decimalFormat.format(accumulator));
                        }
                        // With percentPressed set and nothing pending, the next operator takes
                        // pendingResult as its accumulator, so 200 + 10 % x 2 = gives 440.
                        percentPressed = true;
                        pendingOperator = "";
                        newEntry = true;

                    } else if (pendingOperator == "%") {
                        // With "%" pending, the entry is shown through String.valueOf, so 5
                        // appears as "5.0". The new key becomes pending and the accumulator is
                        // left unchanged.
                        resultView.setText(String.valueOf(currentValue));
                        pendingOperator = currentKey;
                        expressionView.setText(String.valueOf(pendingOperator));
                    } else if (pendingOperator.equals("+")) {
                        // Chained operators evaluate left to right: with 2 + pending, entering 3
                        // and pressing x shows 5 and leaves x pending. The memory flags are set
                        // only inside the M+ and M- handlers, so memory changes here only for
                        // those keys.
                        accumulator += currentValue;
                        pendingOperator = currentKey;
                        resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                        expressionView.setText(String.valueOf(pendingOperator));
                        if (memoryAdding) {
                            memory += accumulator;
                        } else if (memorySubtracting) {
                            memory -= accumulator;
                        }
                    } else if (pendingOperator.equals("-")) {
                        accumulator -= currentValue;
                        pendingOperator = currentKey;
                        resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                        expressionView.setText(String.valueOf(pendingOperator));
                        if (memoryAdding) {
                            memory += accumulator;
                        } else if (memorySubtracting) {
                            memory -= accumulator;
                        }
                    } else if (pendingOperator.equals("x")) {
                        accumulator *= currentValue;
                        pendingOperator = currentKey;
                        resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                        expressionView.setText(String.valueOf(pendingOperator));
                        if (memoryAdding) {
                            memory += accumulator;
                        } else if (memorySubtracting) {
                            memory -= accumulator;
                        }
                    } else if (pendingOperator.equals("÷")) {
                        accumulator /= currentValue;
                        pendingOperator = currentKey;
                        resultView.setText(String.valueOf(decimalFormat.format(accumulator)));
                        expressionView.setText(String.valueOf(pendingOperator));
                        if (memoryAdding) {
                            memory += accumulator;
                        } else if (memorySubtracting) {
                            memory -= accumulator;
                        }
                    }

                    // The entry is consumed, so the next digit starts a new one.
                    newEntry = true;
                    operatorPressed = false;
                    operationCount += 1;
                    entryCount += 1;
                }
            } else if (newEntry) {
            }
        } else if (!resultShown && newEntry && percentPressed) {

            Log.i(logTag, "Enter:");
            // Operator right after a percent result: the result is recorded with this key at the
            // next count and becomes the accumulator. This key becomes pending and pendingResult
            // is spent.
            valueHistory.add(pendingResult);
            operatorHistory.add(currentKey);
            double counterDouble = Double.parseDouble(counterView.getText().toString()) + 1.0;
            Log.i(logTag, "Add Counter value is:\t" + counterDouble);
            countHistory.add(decimalFormat.format(counterDouble));
            accumulator = Double.parseDouble(pendingResult);
            resultView.setText(pendingResult);
            expressionView.setText(currentKey);
            counter += 1;
            operationCount += 1;
            entryCount += 1;
            updateCounter();
            pendingOperator = currentKey;
            pendingResult = "";
            percentPressed = false;

        }else if(resultShown && newEntry && percentPressed) {
            // Same handling for a percent result while a recorded value is on display. The count
            // stays as displayed, and resultShown is cleared so typing resumes normally.
            valueHistory.add(pendingResult);
            operatorHistory.add(currentKey);
            double theCounter = Double.parseDouble(counterView.getText().toString());
            countHistory.add(decimalFormat.format(theCounter));
            accumulator = Double.parseDouble(pendingResult);
            resultView.setText(pendingResult);
            expressionView.setText(currentKey);
            operationCount += 1;
            entryCount += 1;
            updateCounter();
            pendingOperator = currentKey;
            pendingResult = "";
            percentPressed = false;
            resultShown = false;
        } else if (resultShown && newEntry && percentPressed) {
            valueHistory.add(pendingResult);
            operatorHistory.add(currentKey);
            double theCounter = Double.parseDouble(counterView.getText().toString());
            Log.i(logTag, "Add counter Value=" + theCounter);
            countHistory.add(decimalFormat.format(theCounter));
            accumulator = Double.parseDouble(pendingResult);
            resultView.setText(pendingResult);
            expressionView.setText(currentKey);
            operationCount += 1;
            entryCount += 1;
            updateCounter();
            pendingOperator = currentKey;
            pendingResult = "";
            percentPressed = false;
            resultShown = false;

        } else if (!resultShown && newEntry && pendingOperator.equals("")) {
            // Operator with nothing typed and nothing pending, such as right after Equals. The
            // shown value is recorded with this key at the next count and the key becomes pending,
            // while the accumulator is left as is: after 5 + 3 = it still holds 8, so x 2 = gives
            // 16.
            resultView.setText(String.valueOf(decimalFormat.format(currentValue)));
            expressionView.setText(String.valueOf(currentKey));
            valueHistory.add(baseText);
            operatorHistory.add(currentKey);
            double counterDouble = Double.parseDouble(counterView.getText().toString()) + 1.0;
            countHistory.add(decimalFormat.format(counterDouble));
            counter += 1;
            updateCounter();
            pendingOperator = currentKey;
        } else {

            // Any other case, such as a second operator with no entry typed between, changes only
            // the last step's operator and the pending operator, so 5 + then x means 5 x. With
            // empty history, set(-1, ...) throws and onClick's catch logs it.
            int indexOfX = operatorHistory.size() - 1;
            operatorHistory.set(indexOfX, currentKey);
            expressionView.setText(currentKey);
            updateCounter();
            pendingOperator = currentKey;
        }
        // Cleared on each return. The operator and percent cases in onClick set it to true
        // afterwards.
        operatorPressed = false;

    }







    /**
     * Connects the client before starting the app-indexing view action, and onStop ends the same
     * action before disconnecting. Resetting exitPressCount means a back press after returning to
     * the activity counts as a first press.
     */
    @Override
    public void onStart(){

        super.onStart();
        exitPressCount = 0;

        apiClient.connect();
        Action object = Action.newAction("http://schema.org/ViewAction", "NewCalculator Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://taldadex.com.calculator/http/host/path"));
        AppIndex.AppIndexApi.start(apiClient, object);
    }

    @Override
    public void onStop(){

        super.onStop();
        exitPressCount = 0;

        Action object = Action.newAction("http://schema.org/ViewAction", "NewCalculator Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://taldadex.com.calculator/http/host/path"));
        AppIndex.AppIndexApi.end(apiClient, object);
        apiClient.disconnect();
    }

    /**
     * Pairs with activateApp in onResume and onCreate, so the event logger tracks the activity
     * while it is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        AppEventsLogger.activateApp(this);
    }
}
