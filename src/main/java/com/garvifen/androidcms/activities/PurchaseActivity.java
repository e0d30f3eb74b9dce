/*
 * Test screen for an in-app subscription: onCreate builds the whole layout in code, and its two
 * buttons ask a BillingHelper to buy or consume the same product. The helper is created on first
 * use by either button and then shared; results of the launched flow come back through
 * onActivityResult, and the helper reports outcomes through the StoreServiceCallback methods, each
 * of which writes a message into statusText. The helper is disposed when back is pressed and again
 * checked in onDestroy.
 */
package com.garvifen.androidcms.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvifen.androidcms.store.BillingHelper;
import com.garvifen.androidcms.store.StoreServiceCallback;

public class PurchaseActivity extends Activity implements StoreServiceCallback {
	private RelativeLayout rootLayout;
	private BillingHelper billingHelper;
	private TextView statusText;

	/**
	 * Pixels per millimetre, set in onCreate before any button is added, since addButton uses it
	 * for padding.
	 */
	private float density;

	/**
	 * Text size is in millimetres. A view with a positive id is placed below the view whose id is
	 * one less, so the ids chosen in onCreate set the vertical order; rootLayout must exist before
	 * this is called.
	 */
	private TextView addLabel(int viewId, String text, float textSize, int bottomMargin) {
		TextView labelView = new TextView(this);
		labelView.setId(viewId);
		labelView.setText(text);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_MM, textSize);

		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		if (viewId > 0)

			layoutParams.addRule(RelativeLayout.BELOW, viewId - 1);

		layoutParams.setMargins(0, 0, 0, bottomMargin);

		rootLayout.addView(labelView, layoutParams);

		return labelView;
	}

	/**
	 * Creates the helper on first use, so a later consume reuses it. Passes false as the third
	 * argument, where consumeProduct passes true.
	 */
	final void buyProduct() {
		if (billingHelper == null) {
			String base64EncodedPublicKey =
					"YOUR_BASE64_ENCODED_PUBLIC_KEY";
			billingHelper = new BillingHelper(this, this, base64EncodedPublicKey, 1);
		}
		billingHelper.purchaseOrConsume("subs", "tailwind.test.sub", false, this);
	}

	private Button addButton(int viewId, String text, float textSize, int bottomMargin) {
		Button button = new Button(this);
		button.setId(viewId);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_MM, textSize);

		// 4 mm in pixels on the left and right.
		int padding = (int) (4.0f * density);
		button.setPadding(padding, 0, padding, 0);

		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		if (viewId > 0)
			layoutParams.addRule(RelativeLayout.BELOW, viewId - 1);

		layoutParams.setMargins(0, 0, 0, bottomMargin);

		rootLayout.addView(button, layoutParams);

		return button;
	}

	final void consumeProduct() {
		if (billingHelper == null) {
			String base64EncodedPublicKey =
					"YOUR_BASE64_ENCODED_PUBLIC_KEY";
			billingHelper = new BillingHelper(this, this, base64EncodedPublicKey, 1);
		}
		billingHelper.purchaseOrConsume("subs", "tailwind.test.sub", true, this);
	}

	@Override
	public void onError(String info) {
		statusText.setText("Purchase or consume process failed.\n" + info);
	}

	@Override
	public void onConnected() {
		statusText.setText("In App purchase successful");
	}

	@Override
	public void onDisconnected() {
		statusText.setText("Product is already owned.\nPurchase was not initiated.");
		// Also opens LoginActivity on top of this screen.
		startActivity(new Intent(PurchaseActivity.this,LoginActivity.class));
	}

	@Override
	public void onStarted() {
		statusText.setText("Purchase was canceled by user");
	}

	@Override
	public void onStopped() {
		statusText.setText("In App consume product successful");
	}

	@Override
	public void onCompleted() {
		statusText.setText("Product is not owned.\nConsume failed.");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 goes to the helper, and only once a button has created it;
		// everything else goes to the default handling.
		if (billingHelper != null && requestCode == 1) {
			billingHelper.handleActivityResult(resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (billingHelper != null) {
			billingHelper.dispose();
		}

		// The helper is disposed before finishing; onDestroy disposes it again if the field is
		// still non-null.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// applyDimension converts 1 mm to pixels; on a display where 1 mm is 10 px, standardMargin
		// is 40 px.
		density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, metrics);
		int standardMargin = (int) (4.0f * density);

		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		rootLayout.setBackgroundColor(Color.rgb(163, 176, 255));
		rootLayout.setGravity(Gravity.CENTER);

		addLabel(1, "Google Play", 7.0f, 0);
		addLabel(2, "In-App Billing Demo", 7.0f, 0);

		addButton(4, "Buy Product", 7.0f, standardMargin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				buyProduct();
			}
		});

		addButton(5, "Consume Product", 7.0f, standardMargin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				consumeProduct();
			}
		});

		// statusText is assigned here before any callback can write to it, since callbacks only
		// come from a helper that the buttons create after onCreate.
		statusText = addLabel(6, "Click either\nBuy Product button or\nConsume Product button", 5.0f, standardMargin);

		setContentView(rootLayout);
	}

	@Override
	public void onDestroy() {
		if (billingHelper != null) {
			billingHelper.dispose();
		}
		super.onDestroy();
	}
}
