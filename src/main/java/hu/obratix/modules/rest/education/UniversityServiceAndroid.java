/*
 * Runs the university requests started by UniversityOperations. onCreate obtains the
 * UniversityRestInterface client once. handleIntent matches the intent's action against the
 * Actions names, reads that action's extras, makes the REST call and stores the result under
 * "CB_DATA" in the intent's own extras bundle, which it then returns. Neptun data is cached
 * through EducationUtil: three branches fetch it only when the cache is empty and otherwise reuse
 * it. An action that matches no branch returns the extras unchanged, without a "CB_DATA" entry.
 */
package hu.obratix.modules.rest.education;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.view.client.education.DekaCardVo;
import hu.obratix.modules.view.client.education.EducationUtil;
import hu.obratix.modules.view.client.education.NeptunDataVo;
import hu.obratix.university.service.BooksResponseVO;
import hu.obratix.university.service.BorrowedBooksResponseVO;
import hu.obratix.university.service.ExamResponseVO;
import hu.obratix.university.service.PhoneBookMemberResponseVO;
import hu.obratix.university.service.StudyDataResponseVO;
import hu.obratix.university.service.UnidebKurzusOrarendInfo;
import hu.obratix.university.service.corvina.CorvinaLoanedBookVO;
import hu.obratix.university.service.corvina.CorvinaSearchedBookVO;

import java.sql.SQLException;
import java.util.Locale;

import org.codegist.crest.HttpException;

public class UniversityServiceAndroid extends RestService implements IAndroidService {
	
	private UniversityRestInterface universityRestMethods;
	
	/**
	 * Constant names serve as intent action strings: UniversityOperations sends Actions.X.name(),
	 * and handleIntent compares the action against the same name().
	 */
	public enum Actions{
		GET_STUDY_DATAS,
		GET_COURSE_LIST,
		SEARCH_IN_PHONE_BOOK,
		GET_DEKA_CARD_INFO,
		GET_EXAM_INFO,
		GET_BORROWED_BOOKS,
		GET_BORROWED_BOOKS_NEW,
		SEARCH_IN_LIBRARY,
		GET_NEPTUN_INFO, 
		SEARCH_IN_LIBRARY_NEW, 
		GET_UNIDEB_TIMETABLE
	};
	
	/**
	 * Extra keys for the phone book search and the older library search; the newer library search
	 * uses literal keys instead.
	 */
	public enum Params{
		NAME,
		EMAIL,
		DEPARTMENT,
		EXTENSION,
		AUTHOR,
		TITLE,
		SUBJECT
	}
	
	public UniversityServiceAndroid() {
		super("UniversityService");
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		// Built once per service instance and reused for every intent handled afterwards.
		universityRestMethods = serverAccessManager.getRestMethods(UniversityRestInterface.class, true);
	}

	@Override
	public Bundle handleIntent(final Intent i) throws HttpException, SQLException {
		// Requires a non-null action and extras. The result is written into b, the same bundle
		// that carried the request's inputs, so the caller receives the inputs and the result
		// together.
		final String action = i.getAction();
		Bundle b = i.getExtras();
		if (action.equals(Actions.GET_STUDY_DATAS.name())){
			StudyDataResponseVO resp = universityRestMethods.getStudyDatas();
			b.putSerializable("CB_DATA", resp);
		} else if (action.equals(Actions.GET_COURSE_LIST.name())){
			// Replies with Neptun data rather than a course list. When the cache is empty, the
			// data is fetched and cached: a data list of two entries caches and returns the first,
			// while an empty or null list caches null.
			NeptunDataVo neptunDataVo = null;
			if (EducationUtil.getNeptunDataVo() == null) {	
				final JpaResponse<NeptunDataVo> resp = universityRestMethods.neptunInfo();
				if (resp.getData() != null && !resp.getData().isEmpty()) {
					neptunDataVo = resp.getData().get(0);
				}
				EducationUtil.fillNeptunDataVo(neptunDataVo);
			} else {
				neptunDataVo = EducationUtil.getNeptunDataVo();
			}
			b.putSerializable("CB_DATA", neptunDataVo);
		} else if (action.equals(Actions.SEARCH_IN_PHONE_BOOK.name())){
			String name = i.getStringExtra(Params.NAME.name());
			String email = i.getStringExtra(Params.EMAIL.name());
			String department = i.getStringExtra(Params.DEPARTMENT.name());
			String extension = i.getStringExtra(Params.EXTENSION.name());
			// lang comes from the device's default locale, for example "hu" under a Hungarian
			// locale, and fills {0} of the phone book path.
			String lang = Locale.getDefault().getLanguage();
			PhoneBookMemberResponseVO resp = universityRestMethods.searchInPhoneBook(lang, name, email, department, extension);
			b.putSerializable("CB_DATA", resp);
		} else if (action.equals(Actions.GET_DEKA_CARD_INFO.name())){
			NeptunDataVo neptunDataVo = null;
			// Loads the Neptun data into the EducationUtil cache before the card request if it is
			// not there yet; only the card goes into the reply.
			if (EducationUtil.getNeptunDataVo() == null) {
				final JpaResponse<NeptunDataVo> resp = universityRestMethods.neptunInfo();
				if (resp.getData() != null && !resp.getData().isEmpty()) {
					neptunDataVo = resp.getData().get(0);
				}
				EducationUtil.fillNeptunDataVo(neptunDataVo);
			} else {
				neptunDataVo = EducationUtil.getNeptunDataVo();
			}
			final JpaResponse<DekaCardVo> cccResponse = universityRestMethods.getDekaCard();
			// Replies with the first card, or with null when the data list is null or empty.
			b.putSerializable("CB_DATA", (cccResponse.getData() != null && !cccResponse.getData().isEmpty()) ? cccResponse.getData().get(0) : null);
		} else if (action.equals(Actions.GET_EXAM_INFO.name())){
			ExamResponseVO resp = universityRestMethods.getExamInfo();
			b.putSerializable("CB_DATA", resp);
		} else if (action.equals(Actions.GET_BORROWED_BOOKS.name())){
			BorrowedBooksResponseVO resp = universityRestMethods.getBorrowedBooks();
			b.putSerializable("CB_DATA", resp);
		} else if (action.equals(Actions.GET_BORROWED_BOOKS_NEW.name())){
			JpaResponse<CorvinaLoanedBookVO> resp = universityRestMethods.unidebCorvinaLoanedBooks();
			b.putSerializable("CB_DATA", resp);
		} else if (action.equals(Actions.SEARCH_IN_LIBRARY_NEW.name())){
			String term = i.getStringExtra("term");
			// A missing bound comes back as 0. getLongExtra returns a primitive, which is boxed
			// again for the REST call.
			Long startRow = i.getLongExtra("startRow", 0);
			Long endRow = i.getLongExtra("endRow", 0);
			FetchResponse<CorvinaSearchedBookVO> resp = universityRestMethods.unidebCorvinaSearch(term, startRow, endRow);
			b.putSerializable("CB_DATA", resp);
		} else if (action.equals(Actions.SEARCH_IN_LIBRARY.name())){
			String author = i.getStringExtra(Params.AUTHOR.name());
			String title = i.getStringExtra(Params.TITLE.name());
			String subject = i.getStringExtra(Params.SUBJECT.name());
			BooksResponseVO resp = universityRestMethods.searchInLibrary(author, title, subject);
			b.putSerializable("CB_DATA", resp);
		} else if (action.equals(Actions.GET_UNIDEB_TIMETABLE.name())){
			JpaResponse<UnidebKurzusOrarendInfo> cccResponse = universityRestMethods.unidebKurzusOrarend();
			b.putSerializable("CB_DATA", cccResponse);
		} else if (action.equals(Actions.GET_NEPTUN_INFO.name())){
			NeptunDataVo neptunDataVo = null;
			if (EducationUtil.getNeptunDataVo() == null) {
				final JpaResponse<NeptunDataVo> resp = universityRestMethods.neptunInfo();
				// Unlike the two similar branches above, a null data list calls initNeptunDataVo
				// instead of caching null. The reply is null in that case, and an empty list still
				// caches null.
				if (resp.getData() == null) {
					EducationUtil.initNeptunDataVo();
				} else {
					if (resp.getData() != null && !resp.getData().isEmpty()) {
						neptunDataVo = resp.getData().get(0);
					}
					EducationUtil.fillNeptunDataVo(neptunDataVo);
				}
			} else {
				// A cached value is returned without any network request.
				neptunDataVo = EducationUtil.getNeptunDataVo();
			}
			b.putSerializable("CB_DATA", neptunDataVo);
		}
		return b;
	}
}
