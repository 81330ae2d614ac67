package attachment;

/** MIME filter of the chat's file picker; blocked types are screened after the pick. */
public final class AttachmentMimeTypes {

    public static final String[] ALL = { "*/*" };

    private AttachmentMimeTypes() {
    }
}
