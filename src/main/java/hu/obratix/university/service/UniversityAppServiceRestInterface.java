/*
 * Declares the university app service operations; most return their data wrapped in a response
 * type such as ResponseVO, JpaResponse or FetchResponse, while listCourse returns a plain list of
 * CategoryVO.
 */
package hu.obratix.university.service;

import hu.obratix.core.category.vo.CategoryVO;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.university.service.corvina.CorvinaLoanedBookVO;
import hu.obratix.university.service.corvina.CorvinaSearchedBookVO;

import java.util.List;

public interface UniversityAppServiceRestInterface {

    /**
     * Passed to kurzusOrarend to pick one of three timetable scopes.
     */
    enum OrarendMode {
	DAILY, WEEKLY, ALL;
    }

    ResponseVO apply(String userName, String password, String colosseumNeptunAppUuid, String token);

    BorrowedBooksResponseVO getBorrowedBooks();

    CourseResponseVO getCourses();

    ExamResponseVO getExamInfo();

    JpaResponse<HallgatoTeljesitesAdat> getExamInfo2();

    /**
     * Overload of getExamInfo2 that takes a neptun argument; both forms return
     * HallgatoTeljesitesAdat records in a JpaResponse.
     */
    JpaResponse<HallgatoTeljesitesAdat> getExamInfo2(String neptun);

    StudyDataResponseVO getStudyDatas();

    List<CategoryVO> listCourse();

    BooksResponseVO searchInLibrary(String title, String author, String isbn);

    PhoneBookMemberResponseVO searchInPhoneBook(String name, String posiotion, String workPlace, String phoneNum,
	    String subscriptionNum);

    JpaResponse<CorvinaLoanedBookVO> unidebCorvinaLoanedBooks();

    /**
     * Offset and limit are boxed Long values, so null can be passed for either.
     */
    FetchResponse<CorvinaSearchedBookVO> unidebCorvinaSearch(String query, Long offset, Long limit);

    JpaResponse<String> felev();

    JpaResponse<UnidebKurzusOrarendInfo> unidebKurzusOrarend();

    JpaResponse<KurzusOrarendiInformacioAdat> kurzusOrarend(Long kurzusId, OrarendMode orarendMode);

    JpaResponse<DekaCardVo> getDekaCardData();
}
