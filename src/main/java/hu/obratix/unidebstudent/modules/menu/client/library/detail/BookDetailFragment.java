/*
 * Shows one library book: its title, an optional cover image downloaded in the background, and a
 * list of labelled detail rows. initComponentFromIntent copies the "isSearchedBook" flag and the
 * serialized "book" extra into the model, and onCreateView later reads whichever book that flag
 * selects. A searched book lists author, publisher and a header followed by seven rows for each
 * copy. A loaned book lists author, publisher, library, call number, state, a due date with the
 * days left, and the charge date. The rows go to BookDetailAdapter, and tapping a downloaded cover
 * opens BookDetailPictureView with the bitmap.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.view.BaseFragment;
import hu.obratix.unidebstudent.modules.util.CorvinaLocalizationUtil;
import hu.obratix.unidebstudent.modules.util.KeyValueObject;
import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.corvina.CorvinaBookHolding;
import hu.obratix.university.service.corvina.CorvinaLoanedBookVO;
import hu.obratix.university.service.corvina.CorvinaSearchedBookVO;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class BookDetailFragment extends BaseFragment<BookDetailPresenter, BookDetailModel> {

    /**
     * Injected by Guice and handed to the base class in onCreateImpl.
     */
    @Inject
    private BookDetailPresenter presenter;

    private TextView title;
    private ImageView img;
    private ListView listView;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        // Gives the base class the layout, the presenter and a fresh model; later view code reads
        // and writes this model.
        afterOnCreate(R.layout.book_detail_fragment, presenter, new BookDetailModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // parent supplies resources throughout and is also passed as the adapter's context, where
        // it is cast to Activity.
        parent.setTitle(parent.getResources().getString(R.string.konyvtar_book_details));
        title =(TextView)view.findViewById(R.id.title);
        img = (ImageView)view.findViewById(R.id.bookImg);
        listView=(ListView)view.findViewById(R.id.listView);

        // A searched book carries its title and cover URL directly. A loaned book keeps them
        // inside a bib record that may be null, which is why the other branch checks that record
        // first.
        if(model.isSearchedBookDetail()){
            if(model.getSearchedBook().getTitle() !=null){
                title.setText(model.getSearchedBook().getTitle());
            }
            else{
                // "---" is the placeholder this screen uses for any missing value.
                title.setText("---");
            }

            // A null or empty URL hides the image view so no blank space is left. Otherwise the
            // view stays visible and fills in when the background download finishes.
            if(model.getSearchedBook().getCoverImageURL() !=null && !model.getSearchedBook().getCoverImageURL().equals("")){
                img.setVisibility(View.VISIBLE);
                new ImageDownloaderLocal(img).execute(model.getSearchedBook().getCoverImageURL());
            } else {
                img.setVisibility(View.GONE);
            }
        }
        else{
            if(model.getLoanedBook().getBibRecord() !=null && model.getLoanedBook().getBibRecord().getTitle() !=null){
                title.setText(model.getLoanedBook().getBibRecord().getTitle());
            }
            else{
                title.setText("---");
            }
            if(model.getLoanedBook().getBibRecord() !=null && model.getLoanedBook().getBibRecord().getCoverImageURL() !=null && model.getLoanedBook().getBibRecord().getCoverImageURL().equals("") == false){
                img.setVisibility(View.VISIBLE);
                new ImageDownloaderLocal(img).execute(model.getLoanedBook().getBibRecord().getCoverImageURL());
            } else {
                img.setVisibility(View.GONE);
            }
        }

        // Builds the detail rows synchronously after the title and image are set.
        initListView();

        return view;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void initComponentFromIntent(Intent intent) {
        // Defaults to false when the extra is absent, which selects the loaned-book branch.
        model.setSearchedBookDetail(intent.getBooleanExtra("isSearchedBook", false));

        if(model.isSearchedBookDetail()){
            // The same "book" key is used for both types, and the flag decides the cast. A missing
            // extra stores null, and a book of the other type throws ClassCastException.
            model.setSearchedBook((CorvinaSearchedBookVO) intent.getSerializableExtra("book"));
        }
        else{
            model.setLoanedBook((CorvinaLoanedBookVO) intent.getSerializableExtra("book"));
        }
    }

    @Override
    public void initComponentFromArgs(Bundle bundle) {

    }

    @SuppressLint("SimpleDateFormat")
    private void initListView(){
        // The order of add calls is the order rows appear on screen.
        ArrayList<KeyValueObject> list=new ArrayList<KeyValueObject>();
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();

        if(model.isSearchedBookDetail()){
            // Author is checked only for null, so an empty author still gets a row; publication
            // must also be non-empty.
            if (model.getSearchedBook().getAuthor() != null) {
                KeyValueObject kvo=new KeyValueObject();
                kvo.setKey(parent.getResources().getString(R.string.konyvtar_szerzo));
                kvo.setValue(model.getSearchedBook().getAuthor());
                list.add(kvo);
            }
            if (model.getSearchedBook().getPublication() != null && !model.getSearchedBook().getPublication().equals("")) {
                KeyValueObject kvo=new KeyValueObject();
                kvo.setKey(parent.getResources().getString(R.string.konyvtar_kiado));
                kvo.setValue(model.getSearchedBook().getPublication());
                list.add(kvo);
            }
            if (model.getSearchedBook().getHoldings() != null) {

                // Each holding adds eight rows: one header and seven detail rows. Every detail row
                // is always added and shows "---" when its value is missing.
                for (CorvinaBookHolding holding: model.getSearchedBook().getHoldings()) {
                    KeyValueObject kvo;

                    kvo=new KeyValueObject();
                    kvo.setKey("holding"); //HEADER
                    // The caption number is indexOf plus one, so the third holding reads "... -
                    // 3". indexOf returns the first equal element, so a holding that equals an
                    // earlier one gets that earlier number.
                    kvo.setValue(parent.getResources().getString(R.string.konyvtar_book_copy) + " - " + (model.getSearchedBook().getHoldings().indexOf(holding) + 1));
                    list.add(kvo);

                    kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_holding));
                    // The localized name is used only when the location exists and its name
                    // collection is non-empty; the language_code resource picks which translation
                    // to show.
                    kvo.setValue((holding.getLocation() != null) && (holding.getLocation().getName()!=null)&& (holding.getLocation().getName().size()>0)? CorvinaLocalizationUtil.getLocalizationWithCorrectLanguage(holding.getLocation().getName(), parent.getResources().getString(R.string.language_code)):"---");
                    list.add(kvo);

                    kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_volume_info));
                    kvo.setValue((holding.getVolInfo() != null && !holding.getVolInfo().equals("")) ? holding.getVolInfo() : "---");
                    list.add(kvo);


                    kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_callNumber));
                    kvo.setValue((holding.getCallNumber() != null && !holding.getCallNumber().equals("")) ? holding.getCallNumber() : "---");
                    list.add(kvo);

                    kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_charge_type));
                    // Charge description, resolved the same way as the location name.
                    kvo.setValue((holding.getCharge() != null) && (holding.getCharge().getDescription()!=null)&&(holding.getCharge().getDescription().size()>0)? CorvinaLocalizationUtil.getLocalizationWithCorrectLanguage(holding.getCharge().getDescription(), parent.getResources().getString(R.string.language_code)):"---");
                    list.add(kvo);

                    kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_state_string));
                    // State description, resolved the same way as the location name.
                    kvo.setValue((holding.getState() != null) && (holding.getState().getDescription()!=null)&&(holding.getState().getDescription().size()>0)? CorvinaLocalizationUtil.getLocalizationWithCorrectLanguage(holding.getState().getDescription(), parent.getResources().getString(R.string.language_code)):"---");
                    list.add(kvo);

                    kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_due_date));
                    // The searched-book due date is shown as the raw string, unlike the loaned
                    // branch, which parses and reformats it.
                    kvo.setValue((holding.getDueDate() != null && !holding.getDueDate().equals("")) ? holding.getDueDate() : "---");
                    list.add(kvo);

                }

            }
        }
        else{
            // All loaned-book rows sit inside this check, so a null bib record gives an empty list
            // even when library, item or dates are present.
            if(model.getLoanedBook().getBibRecord() !=null){

                if (model.getLoanedBook().getBibRecord().getAuthor() != null) {
                    KeyValueObject kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_szerzo));
                    kvo.setValue(model.getLoanedBook().getBibRecord().getAuthor());
                    list.add(kvo);
                }
                if (model.getLoanedBook().getBibRecord().getPublication() != null && !model.getLoanedBook().getBibRecord().getPublication().equals("") ) {
                    KeyValueObject kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_kiado));
                    kvo.setValue(model.getLoanedBook().getBibRecord().getPublication());
                    list.add(kvo);
                }
                // In this branch missing values skip their row instead of showing "---".
                if (model.getLoanedBook().getLibrary()  !=null && model.getLoanedBook().getLibrary().getName() !=null && model.getLoanedBook().getLibrary().getName().size()>0) {
                    KeyValueObject kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_holding));
                    kvo.setValue(CorvinaLocalizationUtil.getLocalizationWithCorrectLanguage(model.getLoanedBook().getLibrary().getName(), parent.getResources().getString(R.string.language_code)));
                    list.add(kvo);
                }
                if (model.getLoanedBook().getItem() != null && model.getLoanedBook().getItem().getCallNumber() !=null) {

                    KeyValueObject kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_callNumber));
                    kvo.setValue(model.getLoanedBook().getItem().getCallNumber());
                    list.add(kvo);
                }
                // The state row needs a non-null item, a state and a non-empty description
                // collection.
                if(model.getLoanedBook().getItem() != null && model.getLoanedBook().getItem().getState() != null && model.getLoanedBook().getItem().getState().getDescription() !=null && model.getLoanedBook().getItem().getState().getDescription().size()>0) {

                    KeyValueObject kvo=new KeyValueObject();
                    kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_state_string));
                    kvo.setValue(CorvinaLocalizationUtil.getLocalizationWithCorrectLanguage(model.getLoanedBook().getItem().getState().getDescription(), parent.getResources().getString(R.string.language_code)));
                    list.add(kvo);

                }
                // The due date is compared with today's date in calendar days. Due 3 days ahead
                // gives 3; a due date of today or earlier shows the expired label.
                if(model.getLoanedBook().getDueDate() != null) {
                    Date date;

                    try {
                        Date currentDate=Calendar.getInstance().getTime();

                        // Both loaned-book dates must arrive as hyphen-separated year-month-day
                        // strings.
                        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");

                        SimpleDateFormat df2 = new SimpleDateFormat("yyyy. MM. dd");
                        date = dateParser.parse(model.getLoanedBook().getDueDate());

                        // Formatting and re-parsing the current time drops the time of day, so
                        // both Dates fall at local midnight and their difference is a whole number
                        // of days.
                        Date today = dateParser.parse(dateParser.format(currentDate));
                        // Divides milliseconds by 86,400,000 and rounds, so a 23- or 25-hour gap
                        // across a daylight-saving change still counts as one day. For example,
                        // 259,200,000 ms gives 3.
                        long day=Math.round((date.getTime() - today.getTime()) / 86400000.0);

                        // Zero (due today) and negative counts fall to the expired label and show
                        // no date.
                        if(day>0){
                            // A Hungarian default locale gets the dotted year-month-day format
                            // with Hungarian text. Any other language gets an abbreviated month
                            // name in the default locale, followed by English text.
                            if(Locale.getDefault().getLanguage().equals("hu")){
                                KeyValueObject kvo=new KeyValueObject();
                                kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_due_date));
                                kvo.setValue(df2.format(date)+"\n( "+day+" nap múlva lejár )");
                                list.add(kvo);
                            }
                            else{
                                SimpleDateFormat df3 = new SimpleDateFormat("MMM dd, yyyy");
                                KeyValueObject kvo=new KeyValueObject();
                                kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_due_date));
                                kvo.setValue(df3.format(date)+"\n( Expires in "+day+" day(s) )");
                                list.add(kvo);
                            }
                        }
                        else {
                            KeyValueObject kvo = new KeyValueObject();
                            kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_due_date));
                            kvo.setValue(parent.getResources().getString(R.string.lbl_book_expired));
                            list.add(kvo);
                        }

                        System.out.println(date);

                     } catch (ParseException e) {
                        // A due string that does not match the pattern produces no due-date row;
                        // the charge date below is still processed.
                        e.printStackTrace();
                    }
                }
                // The charge date gets the same locale-dependent format but no day count.
                if(model.getLoanedBook().getChargeDate() != null) {
                    Date date;

                    try {

                        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");

                        SimpleDateFormat df2 = new SimpleDateFormat("yyyy. MM. dd");
                        // A charge date that fails to parse skips its row, and the catch below
                        // only prints the stack trace.
                        date = dateParser.parse(model.getLoanedBook().getChargeDate());

                            if(Locale.getDefault().getLanguage().equals("hu")){
                                KeyValueObject kvo=new KeyValueObject();
                                kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_charge_date));
                                kvo.setValue(""+df2.format(date));
                                list.add(kvo);
                            }
                            else{
                                SimpleDateFormat df3 = new SimpleDateFormat("MMM dd, yyyy");
                                KeyValueObject kvo=new KeyValueObject();
                                kvo.setKey(parent.getResources().getString(R.string.konyvtar_book_charge_date));
                                kvo.setValue(""+df3.format(date));
                                list.add(kvo);
                            }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }

        }



        // Passing parent here meets the adapter's need for an Activity to inflate its rows.
        BookDetailAdapter adapter=new BookDetailAdapter(list, parent);
        listView.setAdapter(adapter);



    }

    /**
     * Counts whole 24-hour periods from start to end by integer division, which truncates toward
     * zero. For example, 36 hours gives 1 and minus 36 hours gives -1.
     */
    public long getDifference(Date startDate, Date endDate) {
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        return elapsedDays;

    }

    /**
     * Declared as an inner class so onPostExecute can call the fragment's getActivity and
     * startActivity.
     */
    class ImageDownloaderLocal extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public ImageDownloaderLocal(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used.
            String url = urls[0];
            Bitmap mIcon = null;
            InputStream in = null;
            try {
                in = new URL(url).openStream();

                // decodeStream returns null for data it cannot decode. Any exception is logged and
                // null is returned.
                mIcon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
            } finally {
                // Closing in finally releases the stream whether decoding succeeded or threw.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            return mIcon;

        }

        @Override
        protected void onPostExecute(final Bitmap result) {
            // When the download failed, result is null, so the image is cleared but the view still
            // becomes clickable.
            bmImage.setImageBitmap(result);
            bmImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getActivity(), BookDetailPictureView.class);
                    // A Bitmap is Parcelable, and BookDetailPictureView reads it back under
                    // "bookImage".
                    intent.putExtra("bookImage",result);
                    startActivity(intent);
                    // Uses the same animation pair that the picture view plays when it closes.
                    getActivity().overridePendingTransition(R.anim.animation_in_goes_here, R.anim.animation_out_goes_here);

                }
            });

        }
    }


}
