/*
 * Presenter for the address list. removeAddress deletes the selected institution's address through
 * PlacesHelper and reloads from the callback. sortElements orders the given sub list in place by
 * the model's sorter option, and does nothing when no option is set. It reads the own location
 * from the view, so the view must implement ObratixLocationListener.
 */
package hu.obratix.modules.view.client.adress;

import android.location.Location;

import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.util.file.LatLongUtil;
import hu.obratix.android.view.interfaces.ObratixLocationListener;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.menu.vo.SorterOptions;
import hu.obratix.modules.view.client.poi.PlacesHelper;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.modules.view.list.ObratixListAndFilterPresenter;

import java.sql.SQLException;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddressListPresenter
		extends
		ObratixListAndFilterPresenter<InstitutionListItemVO, AddressListFilter, Void> {



	public void removeAddress() throws SQLException {
		// The reload is triggered from the callback handed to PlacesHelper, using the selected
		// item's id.
		PlacesHelper.removeInstitutionAddress(localDb, getContext(), model.getSelectedItem().getId(), new ICallback() {
			
			@Override
			public void callback() {
				AddressListPresenter.this.onRemoteFilterChange();
			}
		});
	}

	@Override
	public void sortElements(List<InstitutionListItemVO> subList) {
		final SorterOptions opt = ((ObratixListAndFilterModel) model)
				.getSorterOptions();
		final 	boolean isDesc = model.isSortingDesc();
		if (opt != null) {
			// The own location is read once per sort, so every comparison measures from the same
			// point.
			final Location ownLoc = ((ObratixLocationListener) view)
					.getOwnLocation();
			Collections.sort(subList,
					new Comparator<InstitutionListItemVO>() {

						@Override
						public int compare(InstitutionListItemVO arg0,
								InstitutionListItemVO arg1) {
							int i = 0;
							// "DISTANCE" sorts nearest first and ignores isDesc. Without an own
							// location it falls through to name order. Items whose distance cannot
							// be computed sort after the others.
							if ((ownLoc!=null)&&("DISTANCE".equals(opt.getString()))) {
							  Comparable d0 = null;
							  Comparable d1 = null;
							  try
								{
								  d0 = LatLongUtil
										.getDistance(ownLoc.getLatitude(), ownLoc.getLongitude(),
												arg0.getPoi().getLatitude(),
												arg0.getPoi().getLongitude());
								 }catch(Exception e){}
							  try
								{
								  d1 = LatLongUtil
														.getDistance(ownLoc.getLatitude(), ownLoc.getLongitude(),
																arg1.getPoi().getLatitude(),
																arg1.getPoi().getLongitude());
								 }catch(Exception e){}
							  if (d0 != null && d1 != null) i = d0.compareTo(d1);
							  else if (d0 != null) i = -1;
							  else if (d1 != null) i = 1;
							}
						   else if ("rating".equals(opt.getString())) {
							
							  // A missing rating gets a sentinel that puts it last: -1e22 in
							  // descending order, where higher ratings come first, and +1e22 in
							  // ascending order. Example: ratings 4 and none give 4 first in both
							  // orders.
							  Float elso = -10000000000000000000000f;
							  if (isDesc) elso = -10000000000000000000000f;
							  else elso = 10000000000000000000000f;
							  Float masodik = 10000000000000000000000f;
							  if (isDesc) masodik = -10000000000000000000000f;
							  else masodik = 10000000000000000000000f;

							  if (arg0.getPoi() != null
										&& arg0.getPoi().getRating() != null)
									elso = arg0.getPoi().getRating();
							  if ((arg1.getPoi() != null)&& (arg1.getPoi().getRating() != null))
									masodik = arg1.getPoi().getRating();
							  // Equal ratings, including two missing ones, fall back to name order
							  // with the default-locale Collator.
							  if (isDesc)
		                      {
			                      i = masodik.compareTo(elso);
			                      if (i == 0) {
			                        Collator de_collator = Collator.getInstance();
	                                i = de_collator.compare(arg0.getName(), arg1.getName());
			                      }
		                      } else
							  {
								i = elso.compareTo(masodik);
								if (i==0) {
									Collator de_collator = Collator.getInstance();
									i = de_collator.compare(arg0.getName(), arg1.getName());
								}

							  }
									
							}else {
								    // Any other option sorts by name with the default-locale
								    // Collator; isDesc is not applied in this branch.
								    Collator de_collator = Collator.getInstance();
		                            i = de_collator.compare(arg0.getName(), arg1.getName());
			                }

							return i;
						}

					});

		}
	}

}
