/*
 * Singleton client for the card and passport service. Each method either posts a key/value map to
 * a relative endpoint path through ApiRequest, or builds a full GET URL with query parameters and
 * fetches it. When a GET result reports success, its message text goes to ResponseParser, which
 * fills the typed fields of that same object; a failed result comes back unparsed. login and
 * register also set the shared HttpHelper.captureSessionCookie flag before posting, and
 * ActivityUtils.isLoggedIn judges login by HttpHelper.sessionCookie.
 */
package com.altatia.api2;

import com.altatia.json.ResponseParser;
import com.altatia.api.ServiceApi;
import com.altatia.model.CarInfoVo;
import com.altatia.model.CarItemListVo;
import com.altatia.model.CarListVo;
import com.altatia.model.ResultVo;
import com.altatia.model.UserInfo;
import com.altatia.utils.http.ApiRequest;
import com.altatia.utils.http.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class AltatiaApi implements ServiceApi {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static ServiceApi instance = new AltatiaApi();

    private AltatiaApi() {
    }

    public static ServiceApi getInstance() {
        return instance;
    }

    @Override
    public final ResultVo login(String email, String password) {
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("Email", email);
        payload.put("Password", password);
        // Set before the request is made; the other methods here never write this flag, so it
        // keeps whatever value was last stored in it.
        HttpHelper.captureSessionCookie = true;
        return new ApiRequest<ResultVo>(ResultVo.class).post("Passport/Login", payload);
    }

    @Override
    public final ResultVo register(String email, String password) {
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("Email", email);
        payload.put("Password", password);
        HttpHelper.captureSessionCookie = true;
        return new ApiRequest<ResultVo>(ResultVo.class).post("Passport/Register", payload);
    }

    @Override
    public final ResultVo modifyPassword(String email, String newPassword, String oldPassword) {
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("Email", email);
        payload.put("NewPassword", newPassword);
        // The current password is sent under "Password" and the new one under "NewPassword";
        // passing the arguments in the wrong order swaps what the server receives.
        payload.put("Password", oldPassword);
        return new ApiRequest<ResultVo>(ResultVo.class).post("Passport/ChangePassword", payload);
    }

    @Override
    public final CarInfoVo getCard(String qrCode) throws JSONException {
        String endpoint = "http://www.cardhost.example/api/";
        endpoint = endpoint + "Card/GetCardByQRCode?" + "qrcode=" + qrCode;
        CarInfoVo carVo = new ApiRequest<CarInfoVo>(CarInfoVo.class).get(endpoint);
        // Only a successful result is parsed. The parser reads the card JSON from the result's
        // message and writes the fields back into carVo, so the object returned is the same one
        // fetched.
        if (carVo.isSuccess()) {
            ResponseParser parser = ResponseParser.getInstance();
            parser.parseCard(carVo);
        }
        return carVo;
    }

    @Override
    public final ResultVo bindCard(String qrCode) {
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("QRCode", qrCode);
        return new ApiRequest<ResultVo>(ResultVo.class).post("Card/BindCardToUser", payload);
    }

    @Override
    public final ResultVo newDeviceId(String hardwareSpec, String platformVersion) {
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("HardwareSpec", hardwareSpec);
        // Platform is always the literal "android"; only the hardware spec and platform version
        // come from the caller.
        payload.put("Platform", "android");
        payload.put("PlatformVersion", platformVersion);
        return new ApiRequest<ResultVo>(ResultVo.class).post("Card/NewDeviceId", payload);
    }

    @Override
    public final ResultVo requestPayCode(String qrCode) {
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("QRCode", qrCode);
        return new ApiRequest<ResultVo>(ResultVo.class).post("Card/NewPayCode", payload);
    }

    @Override
    public final ResultVo getCardCount(String deviceId, String lastUpdateTicks) {
        String endpoint = "http://www.cardhost.example/api/";
        // Both values are sent as strings, so lastUpdateTicks reaches the server exactly as the
        // caller formatted it.
        endpoint = endpoint + "Card/GetCardCount?" + "deviceid=" + deviceId + "&lastupdateticks=" + lastUpdateTicks;
        return new ApiRequest<ResultVo>(ResultVo.class).get(endpoint);
    }

    @Override
    public final ResultVo bindCardToDevice(String deviceId, String qrCode) {
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("DeviceId", deviceId);
        payload.put("QRCode", qrCode);
        return new ApiRequest<ResultVo>(ResultVo.class).post("Card/BindCardToDevice", payload);
    }

    @Override
    public final ResultVo migrateDeviceToUser(String deviceId) {
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("DeviceId", deviceId);
        return new ApiRequest<ResultVo>(ResultVo.class).post("Card/MigrateDeviceToUser", payload);
    }

    @Override
    public final CarItemListVo getPayList(String qrCode, int pageIndex) throws UnsupportedEncodingException, JSONException {
        String endpoint = "http://www.cardhost.example/api/";
        // Page size is fixed at 20, so pageIndex 2 gives "...&pageindex=2&pagesize=20". The QR
        // code is URL-encoded as UTF-8, so an '&' in it becomes %26 instead of starting a new
        // parameter.
        endpoint = endpoint + "Card/GetPayList?qrcode=" + URLEncoder.encode(qrCode, "UTF-8") + "&pageindex=" + pageIndex + "&pagesize=20";
        CarItemListVo payList = new ApiRequest<CarItemListVo>(CarItemListVo.class).get(endpoint);
        if (payList.isSuccess()) {
            ResponseParser parser = ResponseParser.getInstance();
            parser.parsePayList(payList);
        }
        return payList;
    }

    @Override
    public final UserInfo getUserInfo() throws JSONException {
        String endpoint = "http://www.cardhost.example/api/";
        endpoint = endpoint + "Passport/GetProfile";
        UserInfo userInfo = new ApiRequest<UserInfo>(UserInfo.class).get(endpoint);
        // On success parseProfile fills mobile, nickname and sex from the message JSON, and
        // missing keys become empty strings.
        if (userInfo.isSuccess()) {
            ResponseParser parser = ResponseParser.getInstance();
            parser.parseProfile(userInfo);
        }
        return userInfo;
    }

    @Override
    public final ResultVo saveUserInfo(String nickname, String mobile, String sex) {
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("Nickname", nickname);
        payload.put("Mobile", mobile);
        payload.put("Sex", sex);
        return new ApiRequest<ResultVo>(ResultVo.class).post("Passport/SetProfile", payload);
    }

    @Override
    public final CarListVo getCards(String deviceId, String lastUpdateTicks, int pageIndex, int pageSize) throws JSONException {
        String endpoint = "http://www.cardhost.example/api/";
        // Unlike getPayList, this method takes the page size from the caller.
        endpoint = endpoint + "Card/GetCardList?" + "deviceid=" + deviceId + "&lastupdateticks=" + lastUpdateTicks + "&pageindex=" + pageIndex + "&pagesize=" + pageSize;
        CarListVo cards = new ApiRequest<CarListVo>(CarListVo.class).get(endpoint);
        // parseCardList expects the message to be a JSON array and replaces the card list with one
        // CarInfoVo per element.
        if (cards.isSuccess()) {
            ResponseParser parser = ResponseParser.getInstance();
            parser.parseCardList(cards);
        }
        return cards;
    }
}
