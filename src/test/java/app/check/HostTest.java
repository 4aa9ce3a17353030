package app.check;

import static com.iapp.app.Aid_YuCodeX.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

// Each test starts the stand-in host afresh, with a data folder of its own.
public abstract class HostTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void reset() throws IOException {
        assets = new File("src/main/assets");
        data = tmp.newFolder("data");
        app.clear();
        shown.clear();
        buttons.clear();
        screens.clear();
    }

    // gives the stand-in an assets folder of the test's own, whose js.txt holds that text
    void ownAssets(String js) throws IOException {
        assets = tmp.newFolder("assets");
        Files.writeString(new File(assets, "js.txt").toPath(), js);
    }

    static long count(String line) {
        return shown.stream().filter(line::equals).count();
    }
}
