/*
 * Holds password, permission and PDF version settings for a document. The constructor turns a null
 * permission set into an empty one and a null version into PDF_1_7, and it leaves allowAnnotations
 * and allowForms false.
 */
package app;

import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfVersion;

import java.util.EnumSet;

public class DocumentPermissionSettings {
   public PdfVersion version;
   public String password;
   public EnumSet<DocumentPermissions> permissions;
   public boolean allowAnnotations;
   public boolean fullyPermitted;
   public boolean allowForms;

   public DocumentPermissionSettings(String password, EnumSet<DocumentPermissions> permissions, boolean fullyPermitted, PdfVersion version) {
      this.password = password;
      this.permissions = permissions != null ? permissions : EnumSet.noneOf(DocumentPermissions.class);
      this.fullyPermitted = fullyPermitted;
      this.version = version != null ? version : PdfVersion.PDF_1_7;
   }
}
