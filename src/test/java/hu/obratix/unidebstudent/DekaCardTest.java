package hu.obratix.unidebstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import hu.obratix.unidebstudentapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DekaCardTest {

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity main = Host.start();
        Host.login();
        Activity useful = LibraryTest.pick(main, R.string.menu_hasznos);
        Activity deka = LibraryTest.pick(useful, R.string.menu_deka_kartya);
        System.out.println("DEKA " + deka);
        Host.idle(java.time.Duration.ofSeconds(5));
        System.out.println("ALERT " + ShadowAlertDialog.getLatestAlertDialog());
        for (int id : new int[] {R.id.imageFront, R.id.imageRear}) {
            ImageView v = deka.findViewById(id);
            System.out.println("IMG " + v.getDrawable() + " " + (v.getDrawable() == null ? "" : v.getDrawable().getIntrinsicWidth() + "x" + v.getDrawable().getIntrinsicHeight()));
        }
        System.out.println("FRONT vis " + deka.findViewById(R.id.main_activity_card_face).getVisibility() + " back " + deka.findViewById(R.id.main_activity_card_back).getVisibility());
        System.out.println("FILES " + java.util.Arrays.toString(deka.getFilesDir().list()));
        for (String f : new String[] {"dekaCardFront.png", "dekaCardRear.png"}) {
            java.awt.image.BufferedImage im = javax.imageio.ImageIO.read(new java.io.File(deka.getFilesDir(), f));
            int[] px = im.getRGB(0, 0, im.getWidth(), im.getHeight(), null, 0, im.getWidth());
            java.util.Set<Integer> colors = new java.util.HashSet<>();
            for (int p : px) colors.add(p);
            System.out.println("PNG " + f + " " + im.getWidth() + "x" + im.getHeight() + " colors=" + colors.size());
            com.google.zxing.BinaryBitmap bb = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(im.getWidth(), im.getHeight(), px)));
            for (com.google.zxing.BarcodeFormat fmt : new com.google.zxing.BarcodeFormat[] {com.google.zxing.BarcodeFormat.QR_CODE, com.google.zxing.BarcodeFormat.ITF}) {
                java.util.Map<com.google.zxing.DecodeHintType, Object> h = new java.util.EnumMap<>(com.google.zxing.DecodeHintType.class);
                h.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, java.util.List.of(fmt));
                h.put(com.google.zxing.DecodeHintType.TRY_HARDER, true);
                try { System.out.println("DECODE " + fmt + " " + new com.google.zxing.MultiFormatReader().decode(bb, h).getText()); } catch (Exception e) { System.out.println("DECODE " + fmt + " " + e); }
            }
        }
        deka.findViewById(R.id.main_activity_card_face).performClick();
        Host.idle(java.time.Duration.ofSeconds(5));
        System.out.println("FRONT vis " + deka.findViewById(R.id.main_activity_card_face).getVisibility() + " back " + deka.findViewById(R.id.main_activity_card_back).getVisibility());
    }
}
