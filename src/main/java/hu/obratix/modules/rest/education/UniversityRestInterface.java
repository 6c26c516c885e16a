/*
 * Declares, for the CRest library, the HTTP calls that UniversityServiceAndroid makes. The
 * service's onCreate turns this interface into a callable object via
 * serverAccessManager.getRestMethods, and each handleIntent branch calls one method. Every method
 * is a GET on a path relative to the EndPoint base, and its return type is the object the reply is
 * read into. Arguments are placed into the path by position, so argument order matters.
 */
package hu.obratix.modules.rest.education;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.view.client.education.DekaCardVo;
import hu.obratix.modules.view.client.education.NeptunDataVo;
import hu.obratix.university.service.BooksResponseVO;
import hu.obratix.university.service.BorrowedBooksResponseVO;
import hu.obratix.university.service.CourseResponseVO;
import hu.obratix.university.service.ExamResponseVO;
import hu.obratix.university.service.PhoneBookMemberResponseVO;
import hu.obratix.university.service.StudyDataResponseVO;
import hu.obratix.university.service.UnidebKurzusOrarendInfo;
import hu.obratix.university.service.corvina.CorvinaLoanedBookVO;
import hu.obratix.university.service.corvina.CorvinaSearchedBookVO;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.config.Destination;

@EndPoint("http://rest_url:9999")
@Params({
	// Interface-level @Params apply to every method: identity asks the server for an uncompressed
	// body, and replies are requested in UTF-8.
	@Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"),
	@Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8")
})
public interface UniversityRestInterface extends IRestAndroidInterface {
	
	// Each method also sends its own Content-Type header of application/json, in addition to the
	// two shared headers.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/university/getStudyDatas")
	StudyDataResponseVO getStudyDatas();
	
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/university/getCourses")
	CourseResponseVO getCourses();
	
	// Returns a JpaResponse wrapper rather than the card itself; the service replies with the
	// first element of its data list.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/routed/dekaCardInfo")
	JpaResponse<DekaCardVo> getDekaCard();
	
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/university/getExamInfo")
	ExamResponseVO getExamInfo();
	
	// {0} to {4} are filled from the arguments in declaration order. For example,
	// searchInPhoneBook("hu", "x", "y", "z", "12") puts "hu" into lang and "12" into extension.
	// The service takes lang from the device locale.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/routed/searchInPhoneBook?lang={0}&name={1}&email={2}&department={3}&extension={4}")
	PhoneBookMemberResponseVO searchInPhoneBook(final String lang, final String name, 
			final String email, final String department, final String extension);
	
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/university/getBorrowedBooks")
	BorrowedBooksResponseVO getBorrowedBooks();
	
	// Same positional filling: author becomes {0}, title {1} and subject {2}, as passed by the
	// SEARCH_IN_LIBRARY branch.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/university/searchInLibrary?author={0}&title={1}&subject={2}")
	BooksResponseVO searchInLibrary(final String author, final String title, final String subject);
	
	// Called by three service branches, each of which takes the first element of the data list and
	// caches it through EducationUtil.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/routed/neptunInfo")
	JpaResponse<NeptunDataVo> neptunInfo();
	
	// Corvina calls
	
	
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/routed/unidebCorvinaSearch?term={0}&startRow={1}&endRow={2}")
	FetchResponse<CorvinaSearchedBookVO> unidebCorvinaSearch(final String term, final Long startRow, final Long endRow);
	
	
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/routed/unidebCorvinaLoanedBooks")
	JpaResponse<CorvinaLoanedBookVO> unidebCorvinaLoanedBooks();
	
	
	// Takes no arguments; the service passes the whole JpaResponse to the caller unchanged.
	@HttpMethod(org.codegist.crest.HttpMethod.GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
	@Path("/resources/routed/unidebKurzusOrarend")
	JpaResponse<UnidebKurzusOrarendInfo> unidebKurzusOrarend();
}
