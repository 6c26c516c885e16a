/*
 * Keeps one NeptunDataVo in a static field. The first non-null value passed to fillNeptunDataVo
 * stays until initNeptunDataVo clears it.
 */
package hu.obratix.modules.view.client.education;

public class EducationUtil {
  
	private static  NeptunDataVo neptunDataVo = null;

	public static final void fillNeptunDataVo(NeptunDataVo neptunDataVo) {
	    if (EducationUtil.getNeptunDataVo() == null) {
		  EducationUtil.neptunDataVo = neptunDataVo;	
	    }
	}
    
	public static NeptunDataVo getNeptunDataVo() {
		return neptunDataVo;
	}
    
	public static void initNeptunDataVo(){
		neptunDataVo = null;
	}
}
