/*
 * Renders each loaned book as a list row showing author, title, publication and due-date status,
 * and reuses row views through ViewHolder tags. Due dates arrive as "yyyy-MM-dd" strings. Each one
 * becomes either a formatted date with a days-left note or an expired label. Tapping a row opens
 * BookDetailScreen with the book and a flag marking it as not coming from a search.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.borrowed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.obratix.unidebstudent.modules.menu.client.library.detail.BookDetailScreen;
import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.corvina.CorvinaLoanedBookVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BorrowedBookAdapter
        extends
        BaseAdapter {

    /**
     * Held by reference, so getCount and getItem always read the caller's current list.
     */
    private List<CorvinaLoanedBookVO> bookList;

    private Context context;

    public BorrowedBookAdapter(Context context,
            List<CorvinaLoanedBookVO> bookList) {

        this.context = context;
        this.bookList = bookList;
    }

    @Override
    public int getCount() {

        return bookList.size();
    }

    @Override
    public CorvinaLoanedBookVO getItem(int position) {

        return bookList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    /**
     * Caches the four TextViews on the row's tag so that recycled rows skip findViewById.
     */
    public static class ViewHolder {

        public TextView author;

        public TextView title;

        public TextView publisher;

        public TextView available;

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position,
            View convertView,
            ViewGroup parent) {

        final CorvinaLoanedBookVO item = (CorvinaLoanedBookVO) getItem(position);
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            holder = new ViewHolder();

            // The context is cast to Activity here, so a non-Activity context throws
            // ClassCastException on the first row.
            row = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.borrowed_book_list_item,
                    null);

            holder.author = (TextView) row.findViewById(R.id.authors);
            holder.title = (TextView) row.findViewById(R.id.book_title);
            holder.publisher = (TextView) row.findViewById(R.id.publisher);
            holder.available = (TextView) row.findViewById(R.id.available);

            row.setTag(holder);

        } else
            holder = (ViewHolder) row.getTag();

        // Each missing bibliographic field shows "---" instead of an empty text.
        if (item.getBibRecord().getAuthor() != null)
            holder.author.setText(item.getBibRecord().getAuthor());
        else
            holder.author.setText("---");
        if (item.getBibRecord().getTitle() != null)
            holder.title.setText(item.getBibRecord().getTitle());
        else
            holder.title.setText("---");

        if (item.getBibRecord().getPublication() != null)
            holder.publisher.setText(item.getBibRecord().getPublication());
        else
            holder.publisher.setText("---");

        if (item.getDueDate() != null) {
            Date currentDate;
            try {
                currentDate = Calendar.getInstance().getTime();

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dateFormatHungarian = new SimpleDateFormat("yyyy. MM. dd");

                // If parsing fails, the catch block leaves the status text unchanged, which on a
                // recycled row is the previous row's text.
                Date date = dateFormat.parse(item.getDueDate());

                // Calendar days from today's date; a due date of today or earlier shows the
                // expired label.
                Date today = dateFormat.parse(dateFormat.format(currentDate));
                // Both dates are at midnight, so the difference is whole days. Rounding absorbs a
                // 23- or 25-hour day around a clock change. For example, a due date three days
                // ahead gives 259,200,000 ms, which is 3 and shows "3 nap múlva lejár" in
                // Hungarian; today gives 0 and the expired label.
                long differenceInDays = Math.round((date.getTime() - today.getTime()) / 86400000.0);
                if (differenceInDays > 0) {
                    // Only a Hungarian default language gets the "yyyy. MM. dd" format and the
                    // Hungarian suffix; every other language gets "MMM dd, yyyy" with English
                    // text.
                    if (Locale.getDefault().getLanguage().equals("hu"))
                        holder.available.setText(dateFormatHungarian.format(date) + "\n( "
                                + differenceInDays + " nap múlva lejár )");
                    else {
                        SimpleDateFormat dateFormatEnglish = new SimpleDateFormat("MMM dd, yyyy");
                        holder.available.setText(dateFormatEnglish.format(date)
                                + "\n( Expires in "
                                + differenceInDays + " day(s) )");
                    }
                } else {
                    holder.available.setText(context.getResources().getString(
                            R.string.lbl_book_expired));
                }
                System.out.println(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else
            holder.available.setText("---");

        // The listener is reattached on every call so that a recycled row opens the item it
        // currently shows, captured through the final local.
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, BookDetailScreen.class);
                // The VO travels as an intent extra, so CorvinaLoanedBookVO must be Serializable
                // or Parcelable for this overload to apply.
                i.putExtra("book", item);
                i.putExtra("isSearchedBook", false);
                context.startActivity(i);

            }

        });

        return row;
    }

    /**
     * Whole days from startDate to endDate, truncated toward zero by long division. For example,
     * 36 hours gives 1, and minus 36 hours gives -1.
     */
    public long getDifference(Date startDate,
            Date endDate) {

        long different = endDate.getTime() - startDate.getTime();
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        return elapsedDays;
    }
}
