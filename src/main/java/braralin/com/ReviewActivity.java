/*
 * Lets the user rate and review, and attach up to three photos, each taken with the camera or
 * picked from the gallery. Each slot has its own image view, save button, bitmap, URI and pair of
 * request codes. Tapping an image view opens startDialog1, 2 or 3, which starts the camera or
 * gallery for a result. onActivityResult matches the request code, decodes the image, turns camera
 * photos upright by their EXIF tag, scales the result so its longer side is 960 pixels and shows
 * it. A slot's save button calls its uploadImage method, which JPEG- and Base64-encodes the bitmap
 * and posts it from a background task, setting that slot's uploaded flag when the reply is OK. The
 * submit button only shows the rating and review text in a toast.
 */
package braralin.com;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import braralin.com.Singleton.Constants;

public class ReviewActivity extends AppCompatActivity
{

    /**
     * Read as a float when the submit button is tapped.
     */
    private RatingBar ratingbar;
    Toolbar toolbar;
    public Dialog d;
    public Button yes, no;
    public Button mButtonSubmit;
    public Button mButtonCancel;
    private EditText mEdittextReview;

    /**
     * Field names for the upload request; each uploadImage method fills the key, image and
     * position fields.
     */
    public static final String UPLOAD_KEY = "key";
    public static final String UPLOAD_IMAGE = "image";
    public static final String UPLOAD_POSITION = "position";
    public static final String UPLOAD_P_ID = "id";
    public static final String UPLOAD_P_U_ID = "v_uid";
    public static final String UPLOAD_ADMIN_U_ID = "s_uid";


    public static final String SERVER_URL_ADD_IMAGES = "";

    /**
     * Kept so the anonymous listeners can pass the activity to Toast, because inside them this is
     * the listener.
     */
    public Activity context = this;
    ImageView back;
    /**
     * One decoded, scaled image per slot; each is null until a camera or gallery result decodes,
     * and the save buttons check it before uploading.
     */
    Bitmap bitmap1, bitmap2, bitmap3;
    /**
     * Filled from the gallery query of whichever slot ran last; it keeps its old value when a
     * query finds no row.
     */
    private String selectedImagePath;
    /**
     * Only set, to true, when the server answers OK for that slot.
     */
    private boolean image1Uploaded, image2Uploaded, image3Uploaded;
    /**
     * The tens digit is the slot and the units digit the source: 1 for camera, 2 for gallery, so
     * 21 is the camera for slot 2. onActivityResult tells results apart by these codes alone, so
     * they must stay distinct.
     */
    private int PICK_IMAGE_REQUEST_CAMERA1 = 11, PICK_IMAGE_REQUEST_GALLERY1 = 12;
    private int PICK_IMAGE_REQUEST_CAMERA2 = 21, PICK_IMAGE_REQUEST_GALLERY2 = 22;
    private int PICK_IMAGE_REQUEST_CAMERA3 = 31, PICK_IMAGE_REQUEST_GALLERY3 = 32;
    private static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 1;
    /**
     * Sent with the permission request in checkAndRequestPermissions.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * For a camera pick this is the URI handed to the camera before launch; for a gallery pick it
     * is the URI the gallery returns. onActivityResult decodes the bitmap from it.
     */
    private Uri filePath1, filePath2, filePath3;
    /** The file each slot's camera writes, read back for its EXIF orientation. */
    private File photoFile1, photoFile2, photoFile3;
    private LinearLayout mLayoutImages;
    private TextView mTextViewAddImage;
    private ImageView mImageView1, mImageView2, mImageView3;
    private Button mButtonSave1, mButtonSave2, mButtonSave3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        // The boolean result is not used here.
        checkAndRequestPermissions();

        UIReferences();
        UIEventListeners();
    }

    /**
     * Finds every view the listeners and results need, makes the toolbar the action bar, sets its
     * title and hides its step label.
     */
    private void UIReferences()
    {
        ratingbar = (RatingBar)findViewById(R.id.ratingBar);
        mButtonSubmit = (Button) findViewById(R.id.submit);
        mEdittextReview = (EditText) findViewById(R.id.edittextReview);
        mLayoutImages = (LinearLayout) findViewById(R.id.layoutImages);
        mTextViewAddImage = (TextView) findViewById(R.id.textViewAddImage);
        mImageView1 = (ImageView) findViewById(R.id.imageView1);
        mImageView2 = (ImageView) findViewById(R.id.imageView2);
        mImageView3 = (ImageView) findViewById(R.id.imageView3);
        mButtonSave1 = (Button) findViewById(R.id.buttonSave1);
        mButtonSave2 = (Button) findViewById(R.id.buttonSave2);
        mButtonSave3 = (Button) findViewById(R.id.buttonSave3);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ((TextView)toolbar.findViewById(R.id.title)).setText("RATING & REVIEW");
        ((TextView)toolbar.findViewById(R.id.step)).setVisibility(View.INVISIBLE);
    }

    /**
     * Wires the submit button, the add-image label and, for each of the three slots, the image
     * view that opens the source dialog and the save button that uploads.
     */
    private void UIEventListeners()
    {
        mButtonSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // getRating returns a float, so three stars reads as "3.0".
                String rating = String.valueOf(ratingbar.getRating());
                // The rating and text are only shown here; this handler neither stores nor sends
                // them.
                Toast.makeText(ReviewActivity.this, rating+" "+mEdittextReview.getText().toString(),
                    Toast.LENGTH_LONG).show();
            }
        });

        mTextViewAddImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reveals the three image slots.
                mLayoutImages.setVisibility(View.VISIBLE);
            }
        });

         /*Add image 1st*/
        mImageView1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startDialog1();
            }
        });

        mButtonSave1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The upload starts only once this slot holds a decoded bitmap.
                if (bitmap1 != null)
                    uploadImage1();
                else
                    Toast.makeText(context, "Choose Image 1", Toast.LENGTH_SHORT).show();
            }
        });

        /*Add image second*/
        mImageView2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startDialog2();
            }
        });

        mButtonSave2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same guard as slot 1, for slot 2.
                if (bitmap2 != null)
                    uploadImage2();
                else
                    Toast.makeText(context, "Choose Image 2", Toast.LENGTH_SHORT).show();
            }
        });

        /*Add image third*/
        mImageView3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startDialog3();
            }
        });

        mButtonSave3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same guard as slot 1, for slot 3.
                if (bitmap3 != null)
                    uploadImage3();
                else
                    Toast.makeText(context, "Choose Image 3", Toast.LENGTH_SHORT).show();
            }
        });

        // setOnClickListener keeps a single listener per view, so this one replaces the one set
        // earlier on the same label; both make the slots visible.
        mTextViewAddImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mLayoutImages.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns a new bitmap turned by angle degrees and leaves the source as it was. For 90 or 270
     * degrees the sides swap, so a 4000 x 3000 image comes back 3000 x 4000.
     */
    public static Bitmap rotateImage(Bitmap source, int angle)
    {
        int w = source.getWidth();
        int h = source.getHeight();

        // Setting rotation
        Matrix mtx = new Matrix();
        // postRotate turns about the origin; createBitmap below works out the rotated bounds, so
        // no translation is needed.
        mtx.postRotate(angle);

        // Rotating Bitmap
        return Bitmap.createBitmap(source, 0, 0, w, h, mtx, true);
    }

    /**
     * Turns the camera's photo upright by the EXIF orientation of the file it was written to: 6
     * needs a 90 degree turn, 8 needs 270 and 3 needs 180. Any other value, including 1 for
     * upright or none, leaves the bitmap as it is.
     */
    private static Bitmap uprightPhoto(Bitmap bitmap, File photoFile)
    {
        try
        {
            // The tag is read from the file on disk, because the decoded bitmap carries no EXIF
            // data and is not turned by the decoder.
            ExifInterface exif = new ExifInterface(photoFile.getPath());
            // Prefixing "" turns a missing tag (null) into the text "null", which matches no case
            // below and leaves the bitmap unturned.
            String orientation = "" + exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            Log.d("EXIF value", orientation);
            if (orientation.equalsIgnoreCase("6"))
            {
                return rotateImage(bitmap, 90);
            }
            else if (orientation.equalsIgnoreCase("8"))
            {
                return rotateImage(bitmap, 270);
            }
            else if (orientation.equalsIgnoreCase("3"))
            {
                return rotateImage(bitmap, 180);
            }
        }
        catch (IOException e)
        {
            // On a read failure the photo is returned as decoded, without a turn.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Collects each permission not yet granted and asks for all of them in one request under code
     * 100. Returns false when a request was made and true when nothing was missing.
     */
    private boolean checkAndRequestPermissions()
    {
        int permissionCAMERA = ContextCompat.checkSelfPermission(ReviewActivity.this, Manifest.permission.CAMERA);
        int readStoragePermission = ContextCompat.checkSelfPermission(ReviewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (readStoragePermission != PackageManager.PERMISSION_GRANTED)
        {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED)
        {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED)
        {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty())
        {
            // toArray with an array of the exact size fills that array, giving the String[]
            // requestPermissions takes.
            ActivityCompat.requestPermissions(ReviewActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_CAMERA_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        // Only results for request code 1 reach the inner check. grantResults is read only after
        // its length is checked, as it can be empty when the request is interrupted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCOUNTS)
        {
            if (grantResults.length > 0)
            {
                int writepermission = grantResults[0];
            }
        }
    }

    /*image upload 1st image*/
    public void uploadImage1()
    {
        // The bitmap is encoded on the calling thread before the task starts; the result is final
        // so the local task class can capture it. With no bitmap the map below stays empty.
        final String finalImage1;
        if (bitmap1 != null)
            finalImage1 = getStringImage(bitmap1);
        else
        {
            finalImage1 = null;
            Toast.makeText(getApplicationContext(), "Choose Image 1", Toast.LENGTH_SHORT).show();
        }
        // A new local task class and instance per call: onPreExecute and onPostExecute run on the
        // main thread, doInBackground on a worker thread.
        class UploadImage extends AsyncTask<Void, Void, String>
        {

            ProgressDialog loading;
            RequestHandler rh = new RequestHandler();

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // The last two arguments make the spinner indeterminate and cancelable; cancelling
                // it only hides it, as nothing links it to the task.
                loading = ProgressDialog.show(ReviewActivity.this, "Uploading...", null, true, true);
            }

            @Override
            protected void onPostExecute(String response)
            {
                Log.i("imageupload", response);
                super.onPostExecute(response);
                loading.dismiss();
                // The comparison ignores case, so "ok" also counts; any other reply, including an
                // error body, shows the failure toast and leaves the flag false.
                if (response.equalsIgnoreCase("OK"))
                {

                    Toast.makeText(getApplicationContext(), "Image 1 Uploaded", Toast.LENGTH_LONG).show();
                    image1Uploaded = true;
                }
                else
                    Toast.makeText(getApplicationContext(), "Something went Wrong", Toast.LENGTH_LONG).show();
            }

            @Override
            protected String doInBackground(Void... params)
            {
                HashMap<String, String> data = new HashMap<>();
                if (finalImage1 != null)
                {
                    data.put(UPLOAD_KEY, "");
                    data.put(UPLOAD_IMAGE, finalImage1);
                    // Tells the server which of the three slots this image fills.
                    data.put(UPLOAD_POSITION, "1");
                }

                // The map goes to rh.sendPostRequest with BASE_URL plus "/upload", and its string
                // return becomes the response passed to onPostExecute.
                return rh.sendPostRequest(Constants.BASE_URL + "/upload", data);
            }
        }

        new UploadImage().execute();
    }


    /*image upload 2nd image*/
    public void uploadImage2()
    {
        // Same flow as uploadImage1 for slot 2; an empty map is sent when no bitmap exists.
        final String finalImage2;
        if (bitmap2 != null)
            finalImage2 = getStringImage(bitmap2);
        else
        {
            finalImage2 = null;
            Toast.makeText(getApplicationContext(), "Choose Image 2", Toast.LENGTH_SHORT).show();
        }

        class UploadImage extends AsyncTask<Void, Void, String>
        {

            ProgressDialog loading;
            RequestHandler rh = new RequestHandler();

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                loading = ProgressDialog.show(ReviewActivity.this, "Uploading...", null, true, true);
            }

            @Override
            protected void onPostExecute(String response)
            {
                Log.i("imageupload", response);
                super.onPostExecute(response);
                loading.dismiss();
                // Only a reply of OK, in any case, marks slot 2 as uploaded.
                if (response.equalsIgnoreCase("OK"))
                {
                    Toast.makeText(getApplicationContext(), "Image 2 Uploaded", Toast.LENGTH_LONG).show();
                    image2Uploaded = true;
                }
                else
                    Toast.makeText(getApplicationContext(), "Something went Wrong", Toast.LENGTH_LONG).show();

            }

            @Override
            protected String doInBackground(Void... params)
            {
                HashMap<String, String> data2 = new HashMap<>();
                if (finalImage2 != null)
                {
                    data2.put(UPLOAD_KEY, "");
                    data2.put(UPLOAD_IMAGE, finalImage2);
                    // Position 2 marks this as the second slot.
                    data2.put(UPLOAD_POSITION, "2");
                }

                return rh.sendPostRequest(Constants.BASE_URL + "/upload", data2);
            }
        }

        new UploadImage().execute();
    }


    /*image upload 3rd image*/
    public void uploadImage3()
    {
        // Same flow as uploadImage1 for slot 3; an empty map is sent when no bitmap exists.
        final String finalImage3;
        if (bitmap3 != null)
            finalImage3 = getStringImage(bitmap3);
        else
        {
            finalImage3 = null;
            Toast.makeText(getApplicationContext(), "Choose Image 3", Toast.LENGTH_SHORT).show();
        }

        class UploadImage extends AsyncTask<Void, Void, String>
        {

            ProgressDialog loading;
            RequestHandler rh = new RequestHandler();

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                loading = ProgressDialog.show(ReviewActivity.this, "Uploading...", null, true, true);
            }

            @Override
            protected void onPostExecute(String response)
            {
                Log.i("imageupload", response);
                super.onPostExecute(response);
                loading.dismiss();
                // Only a reply of OK, in any case, marks slot 3 as uploaded.
                if (response.equalsIgnoreCase("OK"))
                {
                    Toast.makeText(getApplicationContext(), "Image 3 Uploaded", Toast.LENGTH_LONG).show();
                    image3Uploaded = true;
                }
                else
                    Toast.makeText(getApplicationContext(), "Something went Wrong", Toast.LENGTH_LONG).show();
            }

            @Override
            protected String doInBackground(Void... params)
            {
                HashMap<String, String> data3 = new HashMap<String, String>();
                if (finalImage3 != null)
                {
                    data3.put(UPLOAD_KEY, "");
                    data3.put(UPLOAD_IMAGE, finalImage3);
                    // Position 3 marks this as the third slot.
                    data3.put(UPLOAD_POSITION, "3");
                }


                return rh.sendPostRequest(Constants.BASE_URL + "/upload", data3);
            }
        }

        new UploadImage().execute();
    }

    /*dialog 1st*/
    public void startDialog1()
    {
        // The positive button opens the gallery and the negative button the camera; each starts an
        // activity whose result comes back to onActivityResult under slot 1's codes.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Upload Pictures Option");
/*Gallery 1st*/
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // ACTION_PICK on the external images table lets the user choose a stored
                        // image; the result intent carries its content URI.
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, PICK_IMAGE_REQUEST_GALLERY1);

                    }
                });
/*Camera 1st*/
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // One file for the camera to write and for the result to read back.
                        photoFile1 = getOutputMediaFile();
                        // getOutputMediaFile gives null when the Pictures folder cannot be
                        // created; then no camera is started and filePath1 keeps any earlier
                        // value.
                        if (photoFile1 == null)
                        {
                            Toast.makeText(context, "Cannot save a photo on this device", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // From Android N, passing a file URI to another app throws
                        // FileUriExposedException, so a FileProvider content URI is used. Its
                        // authority, package name plus ".provider", must match the provider the
                        // app declares.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            filePath1 = FileProvider.getUriForFile(ReviewActivity.this,
                                    getPackageName() + ".provider", photoFile1);
                            takePic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        else
                        {
                            filePath1 = Uri.fromFile(photoFile1);
                        }

                        // With EXTRA_OUTPUT the camera writes the full-size photo to this URI, so
                        // the result is read from filePath1 rather than from the returned intent.
                        takePic.putExtra(MediaStore.EXTRA_OUTPUT, filePath1);
                        startActivityForResult(takePic, PICK_IMAGE_REQUEST_CAMERA1);
                    }
                });
        myAlertDialog.show();
    }

    public void startDialog2()
    {
        // Slot 2's copy of startDialog1, using codes 22 for gallery and 21 for camera.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Upload Pictures Option");
/*Gallery 2nd*/
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, PICK_IMAGE_REQUEST_GALLERY2);
                    }
                });
/*Camera 2nd*/
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // One file for the camera to write and for the result to read back.
                        photoFile2 = getOutputMediaFile();
                        // No folder means no camera launch for slot 2.
                        if (photoFile2 == null)
                        {
                            Toast.makeText(context, "Cannot save a photo on this device", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Content URI from Android N onwards, file URI before it, as in slot 1.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            filePath2 = FileProvider.getUriForFile(ReviewActivity.this,
                                    getPackageName() + ".provider", photoFile2);
                            takePic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        else
                        {
                            filePath2 = Uri.fromFile(photoFile2);
                        }

                        // The camera writes slot 2's photo to filePath2.
                        takePic.putExtra(MediaStore.EXTRA_OUTPUT, filePath2);
                        startActivityForResult(takePic, PICK_IMAGE_REQUEST_CAMERA2);
                    }
                });
        myAlertDialog.show();
    }

    public void startDialog3()
    {
        // Slot 3's copy of startDialog1, using codes 32 for gallery and 31 for camera.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Upload Pictures Option");
/*Gallery 3rd*/
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, PICK_IMAGE_REQUEST_GALLERY3);
                    }
                });
/*Camera 3rd*/
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // One file for the camera to write and for the result to read back.
                        photoFile3 = getOutputMediaFile();
                        // No folder means no camera launch for slot 3.
                        if (photoFile3 == null)
                        {
                            Toast.makeText(context, "Cannot save a photo on this device", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Content URI from Android N onwards, file URI before it, as in slot 1.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            filePath3 = FileProvider.getUriForFile(ReviewActivity.this,
                                    getPackageName() + ".provider", photoFile3);
                            takePic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        else
                        {
                            filePath3 = Uri.fromFile(photoFile3);
                        }

                        // The camera writes slot 3's photo to filePath3.
                        takePic.putExtra(MediaStore.EXTRA_OUTPUT, filePath3);
                        startActivityForResult(takePic, PICK_IMAGE_REQUEST_CAMERA3);
                    }
                });
        myAlertDialog.show();
    }

    /**
     * Builds, but does not create, a JPEG path in a CameraDemo folder under the shared Pictures
     * directory, making the folder when it is missing. The name is IMG_ plus a yyyyMMdd_HHmmss
     * stamp, so two captures in the same second get the same path.
     */
    private static File getOutputMediaFile()
    {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CameraDemo");
        if (!mediaStorageDir.exists())
        {
            if (!mediaStorageDir.mkdirs())
            {
                return null;
            }
        }
        // SimpleDateFormat uses the device's default locale and time zone.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Handles a barcode result first, then at most one photo branch, since the six image
        // request codes are distinct.
        super.onActivityResult(requestCode, resultCode, data);

        // IntentIntegrator gives a result only for its own scan request code; for the image codes
        // it returns null and the else branch runs.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (scanResult != null)
        {

            String upc = scanResult.getContents();

            // Scanned value



        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Camera result for slot 1; the photo is already in the file behind filePath1, so the
        // returned intent is not used.
        if (resultCode == Activity.RESULT_OK
                && requestCode == PICK_IMAGE_REQUEST_CAMERA1)
        {
            if (filePath1 != null)
            {
                try
                {
                    // Decodes the whole photo at full size. If decoding throws, bitmap1 keeps
                    // whatever value it had, so the null check below stops only when the slot had
                    // no image yet.
                    bitmap1 = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), filePath1);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                if (bitmap1 == null)
                {
                    Toast.makeText(context, "Could not read Image 1", Toast.LENGTH_SHORT).show();
                    // Returning ends the whole method, so no later slot branch runs.
                    return;
                }
                // Turned before scaling, so the width and height compared below are the upright
                // ones.
                bitmap1 = uprightPhoto(bitmap1, photoFile1);
                int initialWidth1 = 0;
                int initialHeight1 = 0;
                initialWidth1 = bitmap1.getWidth();
                initialHeight1 = bitmap1.getHeight();
                // The longer side becomes 960 and the other keeps the ratio, with integer division
                // dropping the fraction. A 4000 x 3000 photo gives 960 x 960 * 3000 / 4000 = 960 x
                // 720; 3000 x 4000 gives 720 x 960; a square gives 960 x 960. Images under 960 are
                // enlarged, so 480 x 320 becomes 960 x 640.
                int xNew1 = 960;
                int yNew1 = 960;
                if (initialWidth1 > initialHeight1)
                {
                    yNew1 = xNew1 * initialHeight1 / initialWidth1;
                    xNew1 = 960;
                }
                else
                {
                    xNew1 = initialWidth1 * yNew1 / initialHeight1;
                    yNew1 = 960;
                }
                // filter false scales by nearest neighbour, without smoothing.
                bitmap1 = Bitmap.createScaledBitmap(bitmap1, xNew1, yNew1, false);
                mImageView1.setImageBitmap(bitmap1);
            }
        }
        else if (resultCode == Activity.RESULT_OK
                && requestCode == PICK_IMAGE_REQUEST_GALLERY1)
        {

            // A null intent with RESULT_OK is shown as Cancelled below.
            if (data != null)
            {
                Uri selectedImageUri = data.getData();
                // Asks the media provider for the file path column of the chosen image. The image
                // itself is decoded from the URI further down, not from this path.
                String[] projection = { MediaStore.MediaColumns.DATA };
                Cursor cursor = getContentResolver().query(selectedImageUri,
                        projection, null, null, null);
                if (cursor != null)
                {
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    // moveToFirst is false for an empty cursor and getColumnIndex gives -1 for a
                    // missing column; either way selectedImagePath is left alone.
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    // Closed in this branch whether or not a row was read.
                    cursor.close();
                }
                String filePath = selectedImagePath;
                filePath1 = data.getData();
                try
                {
                    // As with the camera, a failed decode leaves bitmap1 at its earlier value.
                    bitmap1 = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), filePath1);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                if (bitmap1 == null)
                {
                    Toast.makeText(context, "Could not read Image 1", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Gallery images skip uprightPhoto, so they are scaled in the orientation they
                // decode to; the sizing matches the camera branch.
                int initialWidth1 = 0;
                int initialHeight1 = 0;
                initialWidth1 = bitmap1.getWidth();
                initialHeight1 = bitmap1.getHeight();
                int xNew1 = 960;
                int yNew1 = 960;
                if (initialWidth1 > initialHeight1)
                {
                    yNew1 = xNew1 * initialHeight1 / initialWidth1;
                    xNew1 = 960;
                }
                else
                {
                    xNew1 = initialWidth1 * yNew1 / initialHeight1;
                    yNew1 = 960;
                }
                bitmap1 = Bitmap.createScaledBitmap(bitmap1, xNew1, yNew1, false);
                mImageView1.setImageBitmap(bitmap1);
            }
            else
                Toast.makeText(getApplicationContext(), "Cancelled",
                        Toast.LENGTH_SHORT).show();
        }

        // Camera result for slot 2, handled as for slot 1 with filePath2 and photoFile2.
        if (resultCode == Activity.RESULT_OK
                && requestCode == PICK_IMAGE_REQUEST_CAMERA2)
        {
            if (filePath2 != null)
            {
                try
                {
                    bitmap2 = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), filePath2);

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                if (bitmap2 == null)
                {
                    Toast.makeText(context, "Could not read Image 2", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Turn first so the size compare below uses upright width and height.
                bitmap2 = uprightPhoto(bitmap2, photoFile2);
                int initialWidth2 = 0;
                int initialHeight2 = 0;
                initialWidth2 = bitmap2.getWidth();
                initialHeight2 = bitmap2.getHeight();
                // Longer side to 960, as in slot 1: 3000 x 4000 becomes 720 x 960.
                int xNew2 = 960;
                int yNew2 = 960;
                if (initialWidth2 > initialHeight2)
                {
                    yNew2 = xNew2 * initialHeight2 / initialWidth2;
                    xNew2 = 960;
                }
                else
                {
                    xNew2 = initialWidth2 * yNew2 / initialHeight2;
                    yNew2 = 960;
                }
                bitmap2 = Bitmap.createScaledBitmap(bitmap2, xNew2, yNew2, false);
                mImageView2.setImageBitmap(bitmap2);
            }
        }
        else if (resultCode == Activity.RESULT_OK
                && requestCode == PICK_IMAGE_REQUEST_GALLERY2)
        {

            // Gallery result for slot 2, handled as for slot 1; again no EXIF turn.
            if (data != null)
            {
                Uri selectedImageUri = data.getData();
                String[] projection = { MediaStore.MediaColumns.DATA };
                Cursor cursor = getContentResolver().query(selectedImageUri,
                        projection, null, null, null);
                if (cursor != null)
                {
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                String filePath = selectedImagePath;

                filePath2 = data.getData();
                try
                {
                    bitmap2 = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), filePath2);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                if (bitmap2 == null)
                {
                    Toast.makeText(context, "Could not read Image 2", Toast.LENGTH_SHORT).show();
                    return;
                }
                int initialWidth2 = 0;
                int initialHeight2 = 0;
                initialWidth2 = bitmap2.getWidth();
                initialHeight2 = bitmap2.getHeight();
                // Same 960 sizing as slot 1; 1200 x 800 becomes 960 x 640.
                int xNew2 = 960;
                int yNew2 = 960;
                if (initialWidth2 > initialHeight2)
                {
                    yNew2 = xNew2 * initialHeight2 / initialWidth2;
                    xNew2 = 960;
                }
                else
                {
                    xNew2 = initialWidth2 * yNew2 / initialHeight2;
                    yNew2 = 960;
                }
                bitmap2 = Bitmap.createScaledBitmap(bitmap2, xNew2, yNew2, false);
                mImageView2.setImageBitmap(bitmap2);

            }
            else
                Toast.makeText(getApplicationContext(), "Cancelled",
                        Toast.LENGTH_SHORT).show();
        }

        // Camera result for slot 3, handled as for slot 1 with filePath3 and photoFile3.
        if (resultCode == Activity.RESULT_OK
                && requestCode == PICK_IMAGE_REQUEST_CAMERA3)
        {
            if (filePath3 != null)
            {
                try
                {
                    bitmap3 = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), filePath3);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                if (bitmap3 == null)
                {
                    Toast.makeText(context, "Could not read Image 3", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Turn first so the size compare below uses upright width and height.
                bitmap3 = uprightPhoto(bitmap3, photoFile3);
                int initialWidth3 = 0;
                int initialHeight3 = 0;
                initialWidth3 = bitmap3.getWidth();
                initialHeight3 = bitmap3.getHeight();
                // Longer side to 960, as in slot 1: 2000 x 1000 becomes 960 x 480.
                int xNew3 = 960;
                int yNew3 = 960;
                if (initialWidth3 > initialHeight3)
                {
                    yNew3 = xNew3 * initialHeight3 / initialWidth3;
                    xNew3 = 960;
                }
                else
                {
                    xNew3 = initialWidth3 * yNew3 / initialHeight3;
                    yNew3 = 960;
                }
                bitmap3 = Bitmap.createScaledBitmap(bitmap3, xNew3, yNew3, false);
                mImageView3.setImageBitmap(bitmap3);
            }
        }
        else if (resultCode == Activity.RESULT_OK
                && requestCode == PICK_IMAGE_REQUEST_GALLERY3)
        {
            // Gallery result for slot 3, handled as for slot 1; again no EXIF turn.
            if (data != null)
            {
                Uri selectedImageUri = data.getData();
                String[] projection = { MediaStore.MediaColumns.DATA };
                Cursor cursor = getContentResolver().query(selectedImageUri,
                        projection, null, null, null);
                if (cursor != null)
                {
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0)
                        selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                String filePath = selectedImagePath;

                filePath3 = data.getData();
                try
                {
                    bitmap3 = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), filePath3);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                if (bitmap3 == null)
                {
                    Toast.makeText(context, "Could not read Image 3", Toast.LENGTH_SHORT).show();
                    return;
                }
                int initialWidth3 = 0;
                int initialHeight3 = 0;
                initialWidth3 = bitmap3.getWidth();
                initialHeight3 = bitmap3.getHeight();
                // Same 960 sizing as slot 1; a 500 x 500 image becomes 960 x 960.
                int xNew3 = 960;
                int yNew3 = 960;
                if (initialWidth3 > initialHeight3)
                {
                    yNew3 = xNew3 * initialHeight3 / initialWidth3;
                    xNew3 = 960;
                }
                else
                {
                    xNew3 = initialWidth3 * yNew3 / initialHeight3;
                    yNew3 = 960;
                }
                bitmap3 = Bitmap.createScaledBitmap(bitmap3, xNew3, yNew3, false);
                mImageView3.setImageBitmap(bitmap3);

            }
            else
                Toast.makeText(getApplicationContext(), "Cancelled",
                        Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compresses the bitmap to JPEG at full quality and returns it as Base64 text, or an empty
     * string for a null bitmap. The text is about a third longer than the JPEG: 300,000 bytes
     * become roughly 400,000 characters.
     */
    public String getStringImage(Bitmap bmp)
    {
        ByteArrayOutputStream baos = null;
        String encodedImage = "";
        if (bmp != null)
        {
            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            // Base64.DEFAULT wraps the output with a newline every 76 characters and ends it with
            // a newline.
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            // Logs the JPEG size in bytes, before Base64 grows it.
            Log.i("lengthbmp ", "" + (long) imageBytes.length);
        }
        return encodedImage;
    }

}
