package blob.ex;

public interface ModuleInfo {
    int getId();
}
