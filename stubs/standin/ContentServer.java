// Stand-in for the content server: serves the video list built from a data file (id, name,
// video_url, photo_url, gif_url, sound, isad, broad_ad, sort_score, hashtag, source, orientation)
// at /videos as {"d": ...}, AES-encrypted the way StringCipher.decrypt reads it, and the video and
// cover files of the data file's folder files/ at /files/NAME.
// Run: java standin.ContentServer DATA_FILE PORT
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ads.sdk.AppConstants;

public class ContentServer extends StandInServer {
    private final File dataFile;
    private final File filesDir;

    public ContentServer(File dataFile, int port) throws IOException {
        super(port);
        this.dataFile = dataFile;
        this.filesDir = new File(dataFile.getParentFile(), "files");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/videos")) {
            JSONObject body = new JSONObject();
            body.put("d", encrypt(videoList()));
            reply(exchange, 200, "application/json", body.toJSONString().getBytes("UTF-8"));
        } else if (path.startsWith("/files/") && new File(filesDir, path.substring(7)).isFile()) {
            File file = new File(filesDir, path.substring(7));
            String type = file.getName().endsWith(".mp4") ? "video/mp4" : "image/png";
            reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            reply(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    /** The data file's videos, their file names turned into URLs of this server. */
    private String videoList() throws IOException {
        JSONArray videos = JSON.parseArray(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
        for (int i = 0; i < videos.size(); i++) {
            JSONObject video = videos.getJSONObject(i);
            video.put("video_url", getUrl() + "files/" + video.getString("video_url"));
            video.put("photo_url", getUrl() + "files/" + video.getString("photo_url"));
        }
        return videos.toJSONString();
    }

    /** URL-safe Base64 of a random 16-byte IV followed by the AES-CBC ciphertext. */
    private static String encrypt(String text) throws IOException {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AppConstants.AES_KEY, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
            byte[] payload = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, payload, 0, iv.length);
            System.arraycopy(encrypted, 0, payload, iv.length, encrypted.length);
            return Base64.getUrlEncoder().encodeToString(payload);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("content server stand-in at " + server.getUrl());
    }
}
