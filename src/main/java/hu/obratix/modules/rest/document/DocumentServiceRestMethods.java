/*
 * Declares the document service's HTTP API for the CRest client, which builds the implementation
 * that DocumentServiceAndroid obtains in onCreate. Each method maps to one request. {n}
 * placeholders in a path are filled from the n-th argument. Arguments marked with a BODY
 * destination are written as JSON by CustomObjectToJSONSerializer, and return values are converted
 * from the response. Every request carries the class-level Accept-Encoding and Accept-Charset
 * headers.
 */
package hu.obratix.modules.rest.document;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.core.document.vo.DocumentUploadVo;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.core.document.vo.GetDocumentDirVO;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.JpaResponse;

import java.io.InputStream;
import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

/**
 * Headers declared at class level apply to every method; identity encoding asks the server for
 * uncompressed responses.
 */
@EndPoint("http://rest_url:9999")
@Params({@Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"), @Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8")})
public interface DocumentServiceRestMethods extends IRestAndroidInterface{
    
  // parent fills {0}; the service sends -1 when its caller gave none.
  @HttpMethod(org.codegist.crest.HttpMethod.GET)
  @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
  @Path("/resources/document/list?parent={0}")
  public GetDocumentDirVO listDocumentDir (Long parent);
  
  // The id list goes in the JSON request body rather than in the query string.
  @HttpMethod(org.codegist.crest.HttpMethod.POST)
  @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
  @Path("/resources/document/listDirs")
  public GetDocumentDirVO listDocumentDirs (@org.codegist.crest.annotate.Destination(Destination.BODY)
  @Serializer( CustomObjectToJSONSerializer.class )
  List<Long> parents);
  
  // Returns the document as the raw response bytes.
  @HttpMethod(org.codegist.crest.HttpMethod.GET)
  @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
  @Path("/resources/document/getFile?documentId={0}")
  public byte[] getFile (Long documentId);

  // The id fills {0} and the size enum fills {1}.
  @HttpMethod(org.codegist.crest.HttpMethod.GET)
  @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
  @Path("/resources/document/getImage?documentId={0}&imageSize={1}")
  public byte[] getImage (Long documentId, ImageSize imageSize);  

  // Returns the response as an unparsed stream from the public path, which
  // DocumentServiceAndroidImpl splits with SerializerUtil.getParts. The size is a query parameter
  // while the ids travel in the JSON body.
  @HttpMethod(org.codegist.crest.HttpMethod.POST)
  @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
  @Path("/public/getImages?imageSize={0}")
  public InputStream getImagesByIds(ImageSize imageSize, @org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer( CustomObjectToJSONSerializer.class )
      List<Long> ids);  

  @HttpMethod(org.codegist.crest.HttpMethod.GET)
  @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
  @Path("/resources/user_document/list")
  public List<DocumentVo> listUserDocuments();
  
  // Reads from the user document path rather than the general document path.
  @HttpMethod(org.codegist.crest.HttpMethod.GET)
  @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
  @Path("/resources/user_document/download?documentId={0}")
  public byte[] downloadPdf(Long documentId);
 
 // The body holds the file name, the base64 content and the detected format. The answer is a Long
 // result wrapped in JpaResponse.
 @HttpMethod(org.codegist.crest.HttpMethod.POST)
 @Path("/resources/document/uploadDocument")
 @Param(name = "Content-Type", value = "application/json", dest = Destination.HEADER)    
 public JpaResponse<Long> uploadDocument(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer( CustomObjectToJSONSerializer.class )DocumentUploadVo vo);
  
  @HttpMethod(org.codegist.crest.HttpMethod.GET)
  @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
  @Path("/resources/user_document/listDocumentsAndDirs?parent={0}")
  public List<DocumentVo> listUserDocumentsAndDirs(Long parent);
  
  // The whole FetchRequest is posted as JSON, and the answer comes back as a FetchResponse of
  // DocumentVo.
  @HttpMethod(org.codegist.crest.HttpMethod.POST)
  @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
  @Path("/resources/document/listDocument")
  public FetchResponse<DocumentVo> listDocuments(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer( CustomObjectToJSONSerializer.class )FetchRequest request);
}
