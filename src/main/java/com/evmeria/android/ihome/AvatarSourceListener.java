/*
 * Handles the choice made in the avatar source dialog of SetBabyInfoActivity1 by launching the
 * camera or the gallery for a result. The request codes 2 and 1 let the activity's
 * onActivityResult tell which path the image came from.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Item 0 takes a photo into temp.jpg (request 2), item 1 picks an image from the gallery
 * (request 1); both results are cropped by the activity.
 */
final class AvatarSourceListener implements DialogInterface.OnClickListener {
    final SetBabyInfoActivity1 activity;

    AvatarSourceListener(SetBabyInfoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera writes the image to this file rather than
            // returning it in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.appDir, "temp.jpg")));
            activity.startActivityForResult(intent, 2);
        } else if (which == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 1);
        }
    }
}
