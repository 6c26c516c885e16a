/*
 * Full-screen viewer for a book cover. RoboGuice sets the content view and injects the image view,
 * which is available once super.onCreate returns. The view shows the Bitmap passed under
 * "bookImage" and closes on a tap, playing the same transition as when it opened.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import hu.obratix.unidebstudentapp.R;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@SuppressWarnings("ucd")
@ContentView(R.layout.book_picture_view)
public class BookDetailPictureView extends RoboFragmentActivity {
    @InjectView(R.id.bookImg)
    private ImageView bookImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bitmap bm=getIntent().getParcelableExtra("bookImage");

        // A missing or null extra leaves the image view empty.
        bookImg.setImageBitmap(bm);

        bookImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.animation_in_goes_here, R.anim.animation_out_goes_here);
            }
        });
    }
}
