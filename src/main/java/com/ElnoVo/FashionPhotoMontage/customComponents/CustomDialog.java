/*
 * Shows a title-less confirmation dialog on a transparent window, with a message and yes/no image
 * buttons; yes marks the photo as discarded through a static flag and sends the owning activity
 * back, while every click closes the dialog.
 */
package com.ElnoVo.FashionPhotoMontage.customComponents;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElnoVo.FashionPhotoMontage.PhotoShowActivity;
import com.ElnoVo.FashionPhotoMontage.R;

public class CustomDialog extends Dialog implements
		View.OnClickListener {

	public Activity activity;
	public Dialog dialog;
	public TextView dialogText;
	public ImageView yes, no;

	public CustomDialog(Context context){
		super(context);

	}
	
	public CustomDialog(Activity a) {
		super(a);
		this.activity = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before setContentView, as Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_exit);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		yes = findViewById(R.id.btn_yes);
		no = findViewById(R.id.btn_no);
		dialogText = findViewById(R.id.txt_dia);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);

		dialogText.setText(activity.getApplicationContext().getString(R.string.deletePhoto));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The flag is set before onBackPressed so the activity can read it while it handles going
		// back.
		case R.id.btn_yes:
			PhotoShowActivity.discarded = true;
			activity.onBackPressed();
			dismiss();
			break;
		case R.id.btn_no:
			dismiss();
			break;
		default:
			break;
		}
		dismiss();

	}
	

}
