package unnamed;

public class ErrorDialogFragment extends DialogFragmentBase {
  public ErrorDialogFragment() {
  }
}
