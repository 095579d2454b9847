package unnamed;

public interface Clock2 {
    long getTime();
}
