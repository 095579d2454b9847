package unnamed;

public class MessageException extends DependencyException {
    public MessageException(String str) {
        super(str);
    }
}
