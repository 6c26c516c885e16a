/*
 * Builds a two-sided card display. The front holds the holder name, number, expiry, a rounded
 * photo and a timestamp; the rear holds a barcode, a QR code and the same timestamp. Both faces
 * are inflated off-screen and filled in refreshView when the presenter delivers data. They are
 * then rendered to fixed 1200×806 bitmaps, written as PNGs to app-private storage and read back
 * into the activity's imageFront and imageRear views. That chain is the only place cardFront and
 * cardBack get assigned, and flipCard needs both before it animates; tapping either face flips the
 * card.
 */
package hu.obratix.unidebstudent.modules.menu.client.deka;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import hu.obratix.modules.view.client.education.DekaCardVo;
import hu.obratix.modules.view.client.education.EducationUtil;
import hu.obratix.unidebstudent.modules.util.AndroidBitmapCanvasProvider;
import hu.obratix.unidebstudent.modules.util.FlipAnimation;
import hu.obratix.unidebstudent.modules.util.QRCodeEncoder;
import hu.obratix.unidebstudent.modules.util.RoundImage;
import hu.obratix.unidebstudentapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.impl.int2of5.Interleaved2Of5Bean;

import roboguice.fragment.RoboFragment;

/**
 * The Class DekaCardFragment.
 */
public class DekaCardFragment extends RoboFragment implements IDekaCardFragment {

    /** The Constant IO_BUFFER_SIZE. */
    private static final int IO_BUFFER_SIZE = 4 * 1024;

    /** The barcode. */
    private ImageView barcode;

    /** The qr code. */
    private ImageView qrCode;

    /** The barcode data. */
    private TextView barcodeData;

    /** The presenter. */
    @Inject
    private DekaCardPresenter presenter;

    /** rounded image bitmap */
    private Bitmap bRounded;

    /** sdf. */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Root of the fragment's own layout. refreshView passes it down the save/show chain so the
     * card face containers can be found in it.
     */
    private View view;

    private TextView dekaName;

    private TextView dekaNumber;

    private TextView dekaExpired;

    private ImageView closeImage;

    private ImageView profileImage;

    private TextView dekaTimeStampFront;

    private TextView dekaTimeStampRear;

    /** The card faces and the rendered card views. */
    private View cardFront, cardBack, viewCardFront, viewCardBack;

    /** Main Activity Root Layout. */
    private RelativeLayout rootLayout;

    /** Side image names. */
    private String imagePathFront, imagePathRear;

    /**
     * Must run before refreshView, because every view field used there is assigned here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only this layout is attached to the container. The two face layouts below are inflated
        // with a null parent and not added anywhere here, so they exist only to be measured and
        // drawn into bitmaps.
        view = inflater.inflate(R.layout.deka_card_fragment, container, false);

        rootLayout = (RelativeLayout) view.findViewById(R.id.main_activity_root);

        // Front view UI inflation
        View viewFront = inflater.inflate(R.layout.deka_card_front_view, null);
        // All front-face fields are looked up inside this card view, which is the view later
        // rendered by loadBitmapFromView.
        viewCardFront = viewFront.findViewById(R.id.card_deka_front);

        closeImage = (ImageView) view.findViewById(R.id.close_image);
        profileImage = (ImageView) viewCardFront.findViewById(R.id.profile_image);

        dekaName = (TextView) viewCardFront.findViewById(R.id.deka_name);
        dekaNumber = (TextView) viewCardFront.findViewById(R.id.deka_number);
        dekaExpired = (TextView) viewCardFront.findViewById(R.id.deka_expired);
        dekaTimeStampFront = (TextView) viewCardFront.findViewById(R.id.time_stamp);

        // Rear view UI inflation
        View viewBack = inflater.inflate(R.layout.deka_card_rear_view, null);
        viewCardBack = viewBack.findViewById(R.id.card_deka_rear);

        RelativeLayout rootLayoutRear = (RelativeLayout) viewBack.findViewById(R.id.rear_root_relativelayout);
        // The rear timestamp is reached through the rear root layout, while the QR code, barcode
        // and barcode text below are looked up inside viewCardBack.
        dekaTimeStampRear = (TextView) rootLayoutRear.findViewById(R.id.time_stamp_rear);

        qrCode = (ImageView) viewCardBack.findViewById(R.id.qr_code);
        barcode = (ImageView) viewCardBack.findViewById(R.id.barcode);
        barcodeData = (TextView) viewCardBack.findViewById(R.id.barcode_data);

        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The close button reuses the activity's back handling rather than finishing it
                // directly.
                getParentActivity().onBackPressed();
            }
        });
        return view;
    }


    private void SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // init must precede getDekaCardInfo, since it stores this fragment and builds the
        // operations object from the attached activity; doing this in onActivityCreated guarantees
        // the activity is available.
        presenter.init(this);
        presenter.getDekaCardInfo();
    }

    @Override
    public DekaCardView getParentActivity() {
        return (DekaCardView) getActivity();
    }

    @Override
    public void refreshView(DekaCardVo resp) {

        // Name and number keep their layout text when null, while a null expiry is shown
        // explicitly as three dashes.
        if (resp.getHolderName() != null) {
            dekaName.setText(resp.getHolderName());
        }

        if (resp.getCardNumber() != null) {
            dekaNumber.setText(resp.getCardNumber());
        }
        if (resp.getValidTo() != null) {
            // Keeps only the part before the first 'T'. For example, a value shaped like
            // 'YYYY-MM-DDThh:mm:ss' is shown as 'YYYY-MM-DD', and a value without 'T' is shown
            // whole.
            dekaExpired.setText(resp.getValidTo().split("T")[0]);
        } else {
            dekaExpired.setText("---");
        }

        byte[] imageAsBytes;
        // Photo sources are tried in order: the card's own Base64 photo, then the photo in
        // EducationUtil's Neptun data, then a built-in Base64 fallback image. Empty strings count
        // as missing, just like null.
        if (resp.getPhoto() != null && !resp.getPhoto().equals("")) {

            imageAsBytes = Base64.decode(resp.getPhoto().getBytes(), Base64.DEFAULT);
        } else if (EducationUtil.getNeptunDataVo() != null && EducationUtil.getNeptunDataVo().getJpegPhoto() != null
                && !EducationUtil.getNeptunDataVo().getJpegPhoto().equals("")) {

            imageAsBytes = Base64.decode(EducationUtil.getNeptunDataVo().getJpegPhoto().getBytes(), Base64.DEFAULT);
        } else {

            imageAsBytes = Base64
                    .decode(("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAAPSURBVBhXY6hHAkRx6usBa3IX0Ys0/V8AAAAASUVORK5CYII=")
                            .getBytes(), Base64.DEFAULT);
        }

        // The decoded bitmap is center-cropped to fill 300×300 (see scaleCenterCrop) and then
        // wrapped in a RoundImage drawable with the argument 15.
        Bitmap b = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        RoundImage ri = new RoundImage(scaleCenterCrop(b, 300, 300), 15);
        profileImage.setImageDrawable(ri);

        // Set the time stamp
        SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // Both faces get the same timestamp, taken at refresh time, so each rendered card image
        // records when it was produced.
        Calendar calendar = Calendar.getInstance();
        String ts = hourFormat.format(calendar.getTime());
        dekaTimeStampFront.setText(ts);
        dekaTimeStampRear.setText(ts);

        // Generate the barcode from BarCodeData and generate the QR Code from the link
        if (resp.getBarcodeNumber() != null) {
            // Same barcode rendering as the rear fragment; the number is also shown as text so it
            // stays readable without a scanner.
            Bitmap bmBarCode = generateBarcode(resp.getBarcodeNumber());
            barcode.setImageBitmap(bmBarCode);
            barcodeData.setText(resp.getBarcodeNumber());
        }

        // The QR code starts with a general information address. It is replaced with a per-card
        // address built from the card number when that number is non-null and non-empty.
        Bitmap bmQrCode = generateQrCode("https://card-info.example/kartyainformaciom");
        if (resp != null && resp.getCardNumber() != null && !resp.getCardNumber().equals("")) {
            bmQrCode = generateQrCode("https://card-portal.example/cards/" + resp.getCardNumber());
        }
        // generateQrCode returns null when encoding fails, which leaves this view empty.
        qrCode.setImageBitmap(bmQrCode);

        // This starts a chain: save front, show front, save rear, show rear. cardFront and
        // cardBack are assigned only along it, and flipCard does nothing until both are set.
        saveFrontImage(viewCardFront, view);
        // Flip the card once to show both sides
        flipCard(true);
    }

    /**
     * Save front image.
     *
     * @param viewCardFront
     *            the view card front
     */
    private void saveFrontImage(View viewCardFront, View view) {

        // Each face goes into the app's private files directory under a fixed name, so every
        // refresh overwrites the previous image instead of piling up files.
        String appPath = getParentActivity().getFilesDir().getAbsolutePath();
        File f = new File(appPath + File.separator + "dekaCardFront.png");
        if (f.exists())
            f.delete();
        imagePathFront = f.getAbsolutePath();

        try {
            FileOutputStream out = new FileOutputStream(imagePathFront);
            loadBitmapFromView(viewCardFront).compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

            // The front is shown only after the stream is closed, so decodeFile reads a complete
            // PNG. An exception in writing skips this call, which also skips the rear steps, so
            // cardBack stays unset and flipCard stays inert.
            setFrontImage(view);

        } catch (Exception e) {
            Log.e("Error saving image", e.getMessage());
        }

    }

    /**
     * Save rear image.
     *
     * @param viewCardBack
     *            the view card back
     */
    private void saveRearImage(View viewCardBack, View view) {
        // Mirrors saveFrontImage for the rear face, under its own fixed file name.
        String appPath = getParentActivity().getFilesDir().getAbsolutePath();

        File f = new File(appPath + File.separator + "dekaCardRear.png");
        if (f.exists())
            f.delete();
        imagePathRear = f.getAbsolutePath();

        try {
            FileOutputStream out = new FileOutputStream(imagePathRear);
            loadBitmapFromView(viewCardBack).compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

            // Last link of the chain; once it sets cardBack, flipCard can run.
            setRearImage(view);

        } catch (Exception e) {
            Log.e("Error saving image", e.getMessage());
        }

    }

    /**
     * Sets the front image.
     */
    private void setFrontImage(View view) {
        // One of the two assignments flipCard waits for. The face view comes from the fragment
        // layout, not from the off-screen card views.
        cardFront = view.findViewById(R.id.main_activity_card_face);

        cardFront.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                flipCard(false);
            }
        });

        Bitmap bmp = BitmapFactory.decodeFile(imagePathFront);
        // imageFront is looked up through the activity rather than in view, so it must be in the
        // activity's current view hierarchy by now.
        ImageView frontImage = (ImageView) getParentActivity().findViewById(R.id.imageFront);

        frontImage.setImageBitmap(bmp);

        // Continues the chain: the rear is saved and shown only after the front is done.
        saveRearImage(viewCardBack, view);
    }

    /**
     * Sets the rear image.
     */
    private void setRearImage(View view) {

        // Setting cardBack here completes the pair flipCard checks for.
        cardBack = view.findViewById(R.id.main_activity_card_back);

        cardBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                flipCard(false);
            }
        });

        Bitmap bmp = BitmapFactory.decodeFile(imagePathRear);
        ImageView rearImage = (ImageView) getParentActivity().findViewById(R.id.imageRear);
        rearImage.setImageBitmap(bmp);
    }

    /**
     * Flip card.
     */
    private void flipCard(boolean isTutorial) {
        // Before the save/show chain completes, both faces are not yet known and the call returns
        // without animating, including the tutorial flip from refreshView.
        if (cardFront == null || cardBack == null) {
            return;
        }
        FlipAnimation flipAnimation = new FlipAnimation(cardFront, cardBack);

        // A hidden front means the back is showing, so reverse() is called before starting the
        // animation.
        if (cardFront.getVisibility() == View.GONE) {
            flipAnimation.reverse();
        }
        // The animation runs on the root layout, which holds both faces, rather than on a single
        // face.
        rootLayout.startAnimation(flipAnimation);

        // In tutorial mode a listener starts a second flip when the first ends, turning the card
        // back. The nested call passes false, so there are exactly two flips.
        if (isTutorial) {
            flipAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    flipCard(false);
                }
            });

        }

    }

    /**
     * Loading bitamap from view.
     *
     * @param view
     *            the view
     * @return the bitmap
     */
    public static Bitmap loadBitmapFromView(View view) {
        // Renders a view that has no parent: it is measured and laid out by hand at a fixed
        // 1200×806 pixels, whatever the screen size. It is then drawn onto a new ARGB_8888 bitmap
        // of that size.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = 1200;
        int height = 806;
        // The view must already have layout params; their size is overwritten with the fixed
        // bitmap size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;

        view.requestLayout();

        // Placing the view at (0,0,1200,806) directly gives it and its children real bounds, so
        // draw paints everything even though it was never attached to a window.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);

        return bitmap;
    }


    /**
     * Generate barcode image
     *
     * @param code
     * @return Bitmap
     */
    private Bitmap generateBarcode(String code) {

        // Same Interleaved 2 of 5 setup as the rear fragment. The value named dpi is used as the
        // bar height, and the module width and quiet zone are both 8 in barcode4j units.
        Interleaved2Of5Bean ib = new Interleaved2Of5Bean();
        final int dpi = 200;

        // Configure the barcode generator
        ib.setHeight(dpi);
        ib.setModuleWidth(8);
        ib.setQuietZone(8);
        AndroidBitmapCanvasProvider abCanvasProvider = new AndroidBitmapCanvasProvider(0);

        // The symbol is sized before the canvas provider allocates its bitmap; generateBarcode
        // then draws into that area.
        BarcodeDimension dim = ib.calcDimensions(code);

        // Generate the barcode
        abCanvasProvider.establishDimensions(dim);
        ib.generateBarcode(abCanvasProvider, code);

        return abCanvasProvider.getBitmap();
    }


    /**
     * Generate qr code image
     *
     * @param code
     * @return Bitmap
     */
    private Bitmap generateQrCode(String code) {
        Bitmap bitmap = null;
        // The encoder gets 1000 as the image dimension. On a WriterException the stack trace is
        // printed and null is returned.
        int qrCodeDimention = 1000;
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(code, null, "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(), qrCodeDimention);


        try {
            bitmap = qrCodeEncoder.encodeAsBitmap();
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Note the parameter order is height before width. It scales the source to cover the target
     * and centers it. For example, a 600×400 source to 300×300 gives xScale 0.5 and yScale 0.75,
     * so scale is 0.75. The scaled size is 450×300 with left -75 and top 0, so 75 pixels on each
     * side fall outside the result.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        // Negative offsets shift the overflow evenly off both edges. With equal aspect ratios both
        // offsets are 0 and nothing is cropped.
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        // Passing null as the source rectangle draws the whole source bitmap scaled into
        // targetRect. Whatever lies outside the new bitmap's bounds is clipped.
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }
}
