/*
 * Shows the comments for one point of interest together with the user's own stars and comment. It
 * reads poiId and ratingVo from the host activity's intent and requests the first page, newest
 * first, through the presenter. refreshView then rebinds the list and the own-rating fields from
 * the model. Pulling the list down or pressing send both clear the list and repeat the same
 * request.
 */
package hu.obratix.modules.view.client.rating.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.modules.view.client.rating.comment.adapter.CommentListAdapter;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list with comments changeables.
 * 
 */
public class CommentListFragment extends
		BaseFragment<CommentListPresenter, CommentListModel> {

	@Inject
	protected CommentListPresenter presenter;

	protected ListView ratingVoList;

	private EditText commentEditText;

	private RatingBar ownRating;

	private TextView ownRatingText;

	private Button sendRating;

	protected SwipeRefreshLayout swipeRefresh;

	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		// Registers the layout, the injected presenter and a new model with the base fragment;
		// onCreateView relies on this having run.
		afterOnCreate(R.layout.comment_list_fragment, presenter,
				new CommentListModel());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ratingVoList = (ListView) view.findViewById(R.id.main_list);

		commentEditText = (EditText) view.findViewById(R.id.commentEditText);

		ownRating = (RatingBar) view.findViewById(R.id.rtbRatingOwnStars);
		ownRatingText = (TextView) view.findViewById(R.id.txtOwnRaitingValue);
		sendRating = (Button) view.findViewById(R.id.sendOwnRating);

		// getLongExtra returns a primitive long, so poiId is never null after this line; a missing
		// extra gives 0.
		model.setPoiId(parent.getIntent().getLongExtra("poiId", 0));
		model.setRatingVo((RatingVO) parent.getIntent().getSerializableExtra(
				"ratingVo"));

		// Értékelések első lekérése
		model.getRatingListVoList().clear();
		FetchRequest request = new FetchRequest();
		request.setBeanClassName("");
		request.setStartRow(0);
		// The first page spans rows 0 to 15, sorted by rating date descending.
		request.setEndRow(15);
		request.setTextMatchStyle("");
		request.setDistinctMode(true);

		List<String> sortFields = new ArrayList<String>();
		sortFields.add("ratingDate desc");

		Map<String, Object> criteria = new HashMap<String, Object>();
		// The id is sent as an Integer, for example 42L becomes 42.
		criteria.put("poiId", model.getPoiId().intValue());
		request.setCriteria(criteria);
		request.setSortByFields(sortFields);
		presenter.getRatingVoList(request);

		// Prefills the stars and the comment only when the passed RatingVO already carries the
		// user's own rating value.
		if ((model.getPoiId() != null) && (model.getRatingVo() != null)
				&& (model.getRatingVo().getUserRatingValue() != null)) {

			ownRating.setRating(model.getRatingVo().getUserRatingValue());
			ownRatingText.setText(model.getRatingVo().getUserRatingValue()
					.toString());
			if ((model.getRatingVo().getUserDescription() != null)
					&& (model.getRatingVo().getUserDescription() != "")) {
				commentEditText.setText(model.getRatingVo().getUserDescription()
						.toString());
			}
		}

		swipeRefresh = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		if (swipeRefresh != null) {
			swipeRefresh
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							refreshSwipe();
						}
					});

			swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_2,
					R.color.swipe_refresh_2, R.color.swipe_refresh_2,
					R.color.swipe_refresh_4);
		}

		ownRating
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {

						if ((model != null)
								&& ((model.getRatingVo() == null)
										|| (model.getRatingVo()
												.getUserRatingValue() == null)
										|| (!model
												.getRatingVo()
												.getUserRatingValue()
												.equals((int) ownRating.getRating())))) {
							// Shows the float value of the bar, for example 4.0 for four stars.
							ownRatingText.setText("" + ownRating.getRating());
						} else {
							ownRatingText.setText("" + ownRating.getRating());
						}

					}
				});

		sendRating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast drops any fraction, so 3.5 stars are sent as 3; a rating of 0 sends
				// nothing.
				int rating = (int) ownRating.getRating();
				if ((model.getPoiId() != null) && (rating != 0)) {
					if ((commentEditText.getText() != null)
							&& (!commentEditText.getText().equals(""))) {
						presenter.updateRating(model.getPoiId(),
								(int) ownRating.getRating(), commentEditText
										.getText().toString());
					} else {
						presenter.updateRating(model.getPoiId(),
								(int) ownRating.getRating(), "");
					}
				}

				// The list is requested again right after the click, whether or not an update was
				// sent.
				refreshSwipe();
			}
		});

		return view;
	}

	@Override
	protected void onStartImpl() {
	}

	private void refreshSwipe() {
		// Repeats the initial request: it clears the list, then asks for rows 0 to 15 newest
		// first.
		if (model.getPoiId() != null) {
			model.getRatingListVoList().clear();
			FetchRequest request = new FetchRequest();
			request.setBeanClassName("");
			request.setStartRow(0);
			request.setEndRow(15);
			request.setTextMatchStyle("");
			request.setDistinctMode(true);

			List<String> sortFields = new ArrayList<String>();
			sortFields.add("ratingDate desc");

			Map<String, Object> criteria = new HashMap<String, Object>();
			criteria.put("poiId", model.getPoiId().intValue());
			request.setCriteria(criteria);
			request.setSortByFields(sortFields);
			presenter.getRatingVoList(request);
		}
	}

	@Override
	public void initComponentFromIntent(Intent intent) {

	}

	@Override
	public void initComponentFromArgs(Bundle args) {
	}

	@Override
	public void refreshView() {
		// Stops the pull-to-refresh spinner that refreshSwipe may have started.
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}

		// A new adapter is built on each refresh; an empty list leaves the previous adapter in
		// place.
		if ((model.getRatingListVoList() != null)
				&& (model.getRatingListVoList().size() != 0)) {

			CommentListAdapter adapter = new CommentListAdapter(this.parent,
					model.getRatingListVoList());
			ratingVoList.setAdapter(adapter);

		}

		if (model.getPoiId() != null) {
			// Each refresh also asks the presenter for the rating of this POI, then copies the
			// model's own rating into the stars, the label and the comment box.
			presenter.getRating(model.getPoiId());

			if ((model.getRatingVo() != null)
					&& (model.getRatingVo().getUserRatingValue() != null)) {

				ownRating.setRating(model.getRatingVo().getUserRatingValue());
				ownRatingText.setText(model.getRatingVo().getUserRatingValue()
						.toString());

				if ((model.getRatingVo().getUserDescription() != null)
						&& (model.getRatingVo().getUserDescription() != "")) {
					commentEditText.setText(model.getRatingVo()
							.getUserDescription().toString());
				}
			}
		}
	}

	/**
	 * Caches a row's subviews in the view tag, so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder {
		private TextView name;
		private TextView description;
		private ProgressBar progress;
		private TextView percent;
		private TextView counter;
	}

	public View getView(int position, RatingListVO item, View convertView,
			ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;

		// A new row is inflated only when no recycled view is given; otherwise its holder is read
		// back from the tag.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.comment_adapter_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) view.findViewById(R.id.group_name);
			viewHolder.description = (TextView) view
					.findViewById(R.id.group_description);
			viewHolder.progress = (ProgressBar) view.findViewById(R.id.progress);
			viewHolder.percent = (TextView) view.findViewById(R.id.percent);
			viewHolder.counter = (TextView) view.findViewById(R.id.counter);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Only the description is bound; the progress bar just gets a maximum of 100.
		viewHolder.description.setText(item.getDescription());

		viewHolder.progress.setMax(100);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return view;
	}
}
