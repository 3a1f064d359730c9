/*
 * Asks the calculator to reload its ad whenever the ad SDK reports that an ad was closed.
 */
package taldadex.com.calculator;

import com.google.android.gms.ads.AdListener;

class CalculatorAdListener extends AdListener

{


	
	final NewCalculator calculator;

	CalculatorAdListener(NewCalculator newcalculator)
	{
		super();
		calculator = newcalculator;
	}

	@Override
	public void onAdClosed()
	{
		calculator.reloadAd();
	}
}
