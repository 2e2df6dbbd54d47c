// Stand-in for the Android Image Cropper's CropImageActivity (com.theartofdev.edmodo.cropper), not
// served at the API this app calls. It asks for an image (ACTION_GET_CONTENT), shows it in a
// CropImageView under the title option, and on "Recortar" writes the image inside the crop frame
// (the whole image) as JPEG to the output Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    private CropImageView cropImageView;
    private Uri outputUri;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        outputUri = options.getParcelableExtra(CropImage.EXTRA_OUTPUT);
        if (outputUri == null) outputUri = Uri.fromFile(new File(getCacheDir(), "cropped.jpg"));
        CharSequence title = options.getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null) setTitle(title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(getTitle());
        titleView.setTextSize(20);
        root.addView(titleView);
        cropImageView = new CropImageView(this);
        CropImageView.Guidelines guidelines =
                (CropImageView.Guidelines) options.getSerializableExtra(CropImage.EXTRA_GUIDELINES);
        if (guidelines != null) cropImageView.guidelines = guidelines;
        root.addView(cropImageView, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        root.addView(buttons);
        addButton(buttons, "Cancelar").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        addButton(buttons, "Recortar").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        setContentView(root);

        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                startActivityForResult(pick, PICK_IMAGE);
            } catch (Exception e) {
                fail(e);
            }
        }
    }

    private Button addButton(LinearLayout row, String text) {
        Button button = new Button(this);
        button.setText(text);
        row.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        return button;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            try {
                // The image is decoded at full size and left unrotated, while the library samples
                // large images down and turns them by their EXIF orientation.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) throw new IOException("No se pudo leer la imagen: " + data.getData());
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            fail(e);
        }
    }

    /** Cuts the centred frame (here the whole image) out of the bitmap and writes it. */
    private void crop() {
        if (bitmap == null) return;
        try {
            OutputStream out = getContentResolver().openOutputStream(outputUri, "wt");
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("No se pudo guardar la imagen: " + outputUri);
                }
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_OUTPUT, outputUri));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
