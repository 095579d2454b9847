package unnamed;

public class MessageException extends ServiceException2 {
    public MessageException(String message) {
        super(message);
    }
}
