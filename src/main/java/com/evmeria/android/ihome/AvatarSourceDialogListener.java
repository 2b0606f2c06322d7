/*
 * Reacts to the avatar-source dialog: item 0 opens an image picker and item 1 opens the camera,
 * each started for a result on SetBabyInfoActivity, with request codes 1 and 2 telling the two
 * results apart; any other index does nothing.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.evmeria.android.ihome.core.MyApplication;

final class AvatarSourceDialogListener implements DialogInterface.OnClickListener {

    /** The activity. */
    final SetBabyInfoActivity activity;

    /**
     * Instantiates a new avatar source dialog listener.
     *
     * @param activity
     */
    AvatarSourceDialogListener(SetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {// 从相册选择
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            activity.startActivityForResult(intent, 1);
        } else if (which == 1) {// 拍照
            // The camera is launched only while a network is available; otherwise a toast is shown
            // and no activity starts.
            if (!NetworkUtil.isNetworkAvailable()) {
                MyApplication.showToast(MyApplication.getStringById(R.string.network_invalid));
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its full-size photo to the shared tempHeaderUri rather than
                // returning it in the result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, SetBabyInfoActivity.tempHeaderUri);
                activity.startActivityForResult(intent, 2);
            }
        }
    }
}
