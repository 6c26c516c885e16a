/*
 * Maps menu type keys to screen classes through four tables: pager adapters, function screens,
 * detail screens and list screens, all filled once in the constructor. Each interface lookup is a
 * plain map get, so an unknown key returns null rather than failing. getAllClass joins the
 * function and list classes into one list, and getListActivityNumber returns a list class's
 * position in that joined list. The class is marked @Singleton for Guice, so one set of tables can
 * serve every injection point.
 */
package hu.obratix.unidebstudent.robo;

import com.google.inject.Singleton;

import hu.obratix.android.view.pager.ObratixPagerAdapter;
import hu.obratix.android.view.preferences.PreferencesWithHeader;
import hu.obratix.modules.view.client.adress.AddressListView;
import hu.obratix.modules.view.client.event.EventListView;
import hu.obratix.modules.view.client.institution.InstitutionListView;
import hu.obratix.modules.view.client.menu.IMenuMapper;
import hu.obratix.modules.view.client.message.MessageListView;
import hu.obratix.modules.view.client.news.NewsListView;
import hu.obratix.modules.view.client.poi.PoiDetailView;
import hu.obratix.modules.view.client.poll.PollListView;
import hu.obratix.modules.view.pager.PagerAdapterToGalleryView;
import hu.obratix.unidebstudent.modules.client.phonebook.PhoneBookScreen;
import hu.obratix.unidebstudent.modules.menu.client.deka.DekaCardView;
import hu.obratix.unidebstudent.modules.menu.client.education.EducationDataScreen;
import hu.obratix.unidebstudent.modules.menu.client.education.course.CourseListScreen;
import hu.obratix.unidebstudent.modules.menu.client.education.exam.ExamListScreen;
import hu.obratix.unidebstudent.modules.menu.client.library.borrowed.BorrowedBooksScreen;
import hu.obratix.unidebstudent.modules.menu.client.library.search.SearchBookScreen;
import hu.obratix.unidebstudent.modules.menu.client.links.LinkView;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.UnidebTimeTableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Singleton
public class MenuMapper implements IMenuMapper {

	private HashMap<String, Class<? extends ObratixPagerAdapter<?>>> mapPages = new HashMap<>();
	/**
	 * Created empty and nothing is put into it, so getFunctionActivityClass returns null for every
	 * key and getAllClass holds only list classes.
	 */
	private HashMap<String, Class<?>> mapFunction;
	private HashMap<String, Class<?>> mapDetails;
	HashMap<String, Class<?>> mapList;

	public MenuMapper() {

		/** Hozzáadja a kivételeket a listához, ami jelenjen meg máshogy. **/
		/**
		 * Magyarul: map : String -> class, where String: class className,
		 * class*: new activity
		 */

		// Galéria a "PagerAdapterToGalleryView" xml -be ""gallery" -> xml ->
		// GalleryView... kinyitható vele galériaszerűen egy képválasztó
		mapPages.put("gallery", PagerAdapterToGalleryView.class);

		// -- DO NOT CHANGE KEYS!!
		mapFunction = new HashMap<>();
		// -- until here DO NOT CHANGE
		mapDetails = new HashMap<>();
		// The same key can appear in several tables, as institution does here and in mapList; the
		// lookup method a caller uses decides which class it gets.
		mapDetails.put("institution", PoiDetailView.class);
		mapDetails.put("settings", PreferencesWithHeader.class);
		mapDetails.put("deka", DekaCardView.class);
		mapDetails.put("links", LinkView.class);


		// -- DO NOT CHANGE KEYS!!
		mapList = new HashMap<String, Class<?>>();
		// /helyek az adott modul listájába szűrve
		mapList.put("institution", InstitutionListView.class);
        mapList.put("message", MessageListView.class);
        mapList.put("address", AddressListView.class);
        mapList.put("news", NewsListView.class);
		mapList.put("poll", PollListView.class);
		mapList.put("phone_book", PhoneBookScreen.class);
		mapList.put("education_data", EducationDataScreen.class);
		mapList.put("course_list", CourseListScreen.class);
		mapList.put("event", EventListView.class);
		mapList.put("books", SearchBookScreen.class);
		mapList.put("borrowed_books", BorrowedBooksScreen.class);
		mapList.put("exam", ExamListScreen.class);
		mapList.put("timetable", UnidebTimeTableListView.class);
        // -- until here DO NOT CHANGE
	}

	@Override
	public Class<? extends ObratixPagerAdapter<?>> getPagerAdapterClass(String type) {
		return mapPages.get(type);
	}

	@Override
	public Class<?> getListActivityClass(String type) {
		return mapList.get(type);
	}

	/**
	 * Positions follow HashMap iteration order, not the order of the put calls, so adding or
	 * removing a key can shift other indexes. An unknown type gives a null class that equals
	 * nothing, so the result is -1; if the class sits third in getAllClass the result is 2.
	 */
	public int getListActivityNumber(String type) {
		int i = 0;
		for (Class<?> clazz : getAllClass()) {
			if (clazz.equals(getListActivityClass(type)))
				return i;
			i++;
		}
		return -1;
	}

	@Override
	public Class<?> getFunctionActivityClass(String type) {
		return mapFunction.get(type);
	}

	@Override
	public Class<?> getDetailActivityClass(String type) {
		return mapDetails.get(type);
	}

	@Override
	public List<Class<?>> getAllClass() {
		// Builds a new list on each call with function classes first, then list classes; callers
		// may change it without touching the maps.
		List<Class<?>> list = new ArrayList<>();
		for (Class<?> x : mapFunction.values())
			list.add(x);
		for (Class<?> x : mapList.values())
			list.add(x);
		return list;
	}

}
