package unnamed;

public class ServiceException2 extends RuntimeException {
    public ServiceException2(String message) {
        super(message);
    }
}
