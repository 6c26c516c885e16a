/*
 * Binds a list of ExamVO records to rows of the exam_list_item layout for a ListView. getView
 * inflates a row only when no recycled view is passed in, and caches its eleven TextViews in a
 * ViewHolder stored as the view's tag. On every call it fills each field from the item at that
 * position. Missing values show as "---", except getClasses, which shows "N/A". The begin date is
 * rendered to the minute.
 */
package hu.obratix.unidebstudent.modules.menu.client.education.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.ExamVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ExamListAdapter extends BaseAdapter {

	/**
	 * Must be an Activity, because getView casts it to get a LayoutInflater; any other Context
	 * type fails with ClassCastException.
	 */
	private Context context;
	/**
	 * Held by reference, not copied, so getCount and getItem read the caller's list directly, and
	 * a null list fails on the first getCount call.
	 */
	private List<ExamVO> dataList;
	/**
	 * Formats begin dates in the device's default time zone with a pattern that drops seconds.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public ExamListAdapter(Context context, List<ExamVO> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ExamVO getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		View v = converView;
		ViewHolder holder;
		ExamVO item = getItem(position);

		// A null convertView means there is no recycled row, so a new one is inflated and its
		// views are looked up once; recycled rows reuse the holder kept in their tag.
		if (v == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the inflater does not apply the root element's
			// layout params from a parent.
			v = ((Activity) this.context).getLayoutInflater().inflate(
					R.layout.exam_list_item, null);

			holder.targy = ((TextView) v.findViewById(R.id.targy));
			holder.targykod = ((TextView) v.findViewById(R.id.targykod));
			holder.kurzus = ((TextView) v.findViewById(R.id.kurzus));
			holder.vizsgatipus = ((TextView) v.findViewById(R.id.vizsgatipus));
			holder.vizsgajegyTipusa = ((TextView) v
					.findViewById(R.id.vizsgajegy_tipusa));
			holder.kezdes = ((TextView) v.findViewById(R.id.kezdes));
			holder.termek = ((TextView) v.findViewById(R.id.termek));
			holder.oktatok = ((TextView) v.findViewById(R.id.oktatok));
			holder.limit = ((TextView) v.findViewById(R.id.limit));
			holder.megjelent = ((TextView) v.findViewById(R.id.megjelent));
			holder.eredmeny = ((TextView) v.findViewById(R.id.eredmeny));
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Each field is set on both branches, so a recycled row never keeps text from the item it
		// showed before.
		if (item.getSubjectName() != null) {
			holder.targy.setText(item.getSubjectName());
		} else {
			holder.targy.setText("---");
		}

		if (item.getSubjectCode() != null) {
			holder.targykod.setText(item.getSubjectCode());
		} else {
			holder.targykod.setText("---");
		}

		if (item.getCourseType() != null) {
			holder.kurzus.setText(item.getCourseType());
		} else {
			holder.kurzus.setText("---");
		}

		if (item.getExamType() != null) {
			holder.vizsgatipus.setText(item.getExamType());
		} else {
			holder.vizsgatipus.setText("---");
		}

		if (item.getMarkType() != null) {
			holder.vizsgajegyTipusa.setText(item.getMarkType());
		} else {
			holder.vizsgajegyTipusa.setText("---");
		}

		if (item.getBeginDate() != null) {
			// getBeginDate is passed to the Date constructor, which treats the value as
			// milliseconds since the epoch.
			holder.kezdes.setText(sdf.format(new Date(item.getBeginDate())));
		} else {
			holder.kezdes.setText("---");
		}

		if (item.getClasses() != null) {
			holder.termek.setText(item.getClasses());
		} else {
			holder.termek.setText("N/A");
		}

		if (item.getTeacher() != null) {
			holder.oktatok.setText(item.getTeacher());
		} else {
			holder.oktatok.setText("---");
		}

		if (item.getLimit() != null) {
			holder.limit.setText(item.getLimit());
		} else {
			holder.limit.setText("---");
		}

		if (item.getAppeared() != null) {
			// Three outcomes: true and false select two different string resources, and null shows
			// "---".
			holder.megjelent.setText(item.getAppeared() == true ? this.context
					.getResources().getString(R.string.exam_megjelent_true)
					: this.context.getResources().getString(
							R.string.exam_megjelent_false));
		} else {
			holder.megjelent.setText("---");
		}

		if (item.getMark() != null) {
			holder.eredmeny.setText(item.getMark());
		} else {
			holder.eredmeny.setText("---");
		}

		return v;
	}

	/**
	 * Keeps a row's views so that getView skips findViewById on recycled rows; it is filled once
	 * for each inflated row.
	 */
	public static class ViewHolder {
		public TextView targy;
		public TextView targykod;
		public TextView kurzus;
		public TextView vizsgatipus;
		public TextView vizsgajegyTipusa;
		public TextView kezdes;
		public TextView termek;
		public TextView oktatok;
		public TextView limit;
		public TextView megjelent;
		public TextView eredmeny;
	}
}
