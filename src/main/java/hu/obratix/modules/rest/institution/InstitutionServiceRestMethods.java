/*
 * Declares the institution HTTP calls as a CRest interface. Each method becomes one request built
 * from its annotations, with path placeholders filled from its arguments by position. The response
 * body is read into the declared return type, and the class-level headers are added to each
 * request.
 */
package hu.obratix.modules.rest.institution;

import static org.codegist.crest.HttpMethod.GET;
import static org.codegist.crest.HttpMethod.POST;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.institution.vo.InstitutionUserPrefVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.institution.vo.UpdateInstitutionUserPrefVO;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

/**
 * Base address that each method's path is appended to.
 */
@EndPoint("http://rest_url:9999")
@Params({
    // Asks the server for an uncompressed body (identity encoding) and UTF-8 text. These
    // class-level parameters apply to every method below.
    @Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"),
    @Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8"),
})
public interface InstitutionServiceRestMethods extends IRestAndroidInterface {

	// {0} and {1} take the first and second arguments, so getChangedInstitutions(5L, 1000L)
	// requests .../getChangedInstitutions?areaId=5&time=1000.
	@HttpMethod(GET)
	@Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
    @Path("/resources/institution/getChangedInstitutions?areaId={0}&time={1}")
	List<InstitutionVO> getChangedInstitutions(final Long areaId, final Long time);

    @HttpMethod(GET)
    @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
    @Path("/resources/institution/getAllInstitution?areaId={0}")
    List<InstitutionVO> getAllInstitution(final Long areaId);

    // A POST whose only argument, deviceId, goes into the query string, so no body argument is
    // declared.
    @HttpMethod(POST)
    @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
    @Path("/resources/institution/getInstitutionUserPreferences?deviceId={0}")
    List<InstitutionUserPrefVO> getInstitutionUserPreferences(final String deviceId);

    // Same POST and path as getInstitutionUserPreferences. Only the type the reply is read into
    // differs: a JpaResponse wrapper instead of a bare list.
    @HttpMethod(POST)
    @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
    @Path("/resources/institution/getInstitutionUserPreferences?deviceId={0}")
    JpaResponse<InstitutionUserPrefVO> getInstitutionUserPreferences2(final String deviceId);

    // The list is not placed in the URL. CustomObjectToJSONSerializer writes it as the request
    // body, matching the JSON Content-Type header.
    @HttpMethod(POST)
    @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
    @Path("/resources/institution/updateInstitutionUserPreferences")
    UpdateInstitutionUserPrefVO updateInstitutionUserPreferences(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) List<InstitutionUserPrefVO> institutionUserPrefs);

}
