/*
 * Gives UI code one asynchronous method per university request. Each method builds an intent for
 * UniversityServiceAndroid, named after one of its Actions constants and carrying the caller's
 * callback, adds any search inputs as extras, and starts the service. The service's handleIntent
 * picks its branch by that action name, reads the extras under the same keys, and puts the result
 * under "CB_DATA". No method returns a value or waits; results reach the caller only through the
 * callback.
 */
package hu.obratix.modules.rest.education;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.service.RestService;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.view.client.education.DekaCardVo;
import hu.obratix.modules.view.client.education.NeptunDataVo;
import hu.obratix.university.service.BooksResponseVO;
import hu.obratix.university.service.BorrowedBooksResponseVO;
import hu.obratix.university.service.ExamResponseVO;
import hu.obratix.university.service.NeptunKurzusokVo;
import hu.obratix.university.service.PhoneBookMemberResponseVO;
import hu.obratix.university.service.StudyDataResponseVO;
import hu.obratix.university.service.UnidebKurzusOrarendInfo;
import hu.obratix.university.service.corvina.CorvinaLoanedBookVO;
import hu.obratix.university.service.corvina.CorvinaSearchedBookVO;

public class UniversityOperations extends AndroidOperations {
	
	/**
	 * Passes UniversityServiceAndroid.class to the base class; that service owns the Actions and
	 * Params names that every method below uses.
	 */
	public UniversityOperations(final Context ctx){
		super(ctx, UniversityServiceAndroid.class);
	}
	
	public void getStudyDatas(final DefaultCallback<StudyDataResponseVO> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.GET_STUDY_DATAS.name(), cb);
		startService(i);
	}
	
	public void getCourses(final DefaultCallback<NeptunKurzusokVo> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.GET_COURSE_LIST.name(), cb);
		startService(i);
	}
	
	public void getDekaCardData(DefaultCallback<DekaCardVo> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.GET_DEKA_CARD_INFO.name(), cb);
		startService(i);
	}
	
	public void getExamInfo(final DefaultCallback<ExamResponseVO> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.GET_EXAM_INFO.name(), cb);
		startService(i);
	}
	
	public void getPhoneBookMembers(final String name, final String email, final String department,
			final String extension, DefaultCallback<PhoneBookMemberResponseVO> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.SEARCH_IN_PHONE_BOOK.name(), cb);
		// Extras are keyed by Params names, the same keys handleIntent reads back with
		// getStringExtra, so a null argument reaches the phone book query as null.
		i.putExtra(UniversityServiceAndroid.Params.NAME.name(), name);
		i.putExtra(UniversityServiceAndroid.Params.EMAIL.name(), email);
		i.putExtra(UniversityServiceAndroid.Params.DEPARTMENT.name(), department);
		i.putExtra(UniversityServiceAndroid.Params.EXTENSION.name(), extension);
		startService(i);
	}
	
	public void getBorrowedBooks(DefaultCallback<BorrowedBooksResponseVO> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.GET_BORROWED_BOOKS.name(), cb);
		startService(i);
	}
	
	public void searchInLibrary(final String author, final String title, final String subject, final DefaultCallback<BooksResponseVO> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.SEARCH_IN_LIBRARY.name(), cb);
		i.putExtra(UniversityServiceAndroid.Params.AUTHOR.name(), author);
		i.putExtra(UniversityServiceAndroid.Params.TITLE.name(), title);
		i.putExtra(UniversityServiceAndroid.Params.SUBJECT.name(), subject);
		startService(i);
	}
	
	public void getNeptunInfo(final DefaultCallback<NeptunDataVo> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.GET_NEPTUN_INFO.name(), cb);
		startService(i);
	}
	
	// Corvina calls
	
	public void getSearchedBooks(final String term, final Long startRow, final Long endRow, final DefaultCallback<FetchResponse<CorvinaSearchedBookVO>> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.SEARCH_IN_LIBRARY_NEW.name(), cb);
		// Unlike the other searches, these keys are literal strings and must stay identical to the
		// ones read in the SEARCH_IN_LIBRARY_NEW branch of handleIntent, where a missing row bound
		// is read back as 0.
		i.putExtra("term", term);
		i.putExtra("startRow", startRow);
		i.putExtra("endRow", endRow);
		startService(i);		
	}
	
	public void getLoanedBooks(final DefaultCallback<JpaResponse<CorvinaLoanedBookVO>> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.GET_BORROWED_BOOKS_NEW.name(), cb);
		startService(i);
	}
	
	public void getUnidebTimeTable(final DefaultCallback<JpaResponse<UnidebKurzusOrarendInfo>> cb){
		final Intent i = createIntent(UniversityServiceAndroid.Actions.GET_UNIDEB_TIMETABLE.name(), cb);
		// Sets RestService's NO_PROGRESS_DIALOG attribute to true for this request; no other
		// method here adds it.
		i.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
		startService(i);		
	}

}
