/*
 * Stand-in for the SDK's backend (accounts, SMS codes, real-name, holidays, orders), a server that
 * can't be had here: an in-memory HTTP server on loopback, one path per call the SDK makes. Each
 * call is a JSON POST, answered {"code":"0","data":{...}}, or {"code":...,"msg":...} on a refusal.
 * Started by the tests, or alone (README); its port is the system property backend.port.
 */
package backend

import com.sun.net.httpserver.HttpServer

import org.json.JSONObject

import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.UUID

object BackendServer {
    private val users = HashMap<String, JSONObject>()
    private val accounts = HashMap<String, JSONObject>()
    private val guests = HashMap<String, JSONObject>()
    private val refreshTokens = HashMap<String, JSONObject>()
    private val smsCodes = HashMap<String, String>()
    private val random = SecureRandom()
    private var server: HttpServer? = null

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("backend stand-in listening on ${server!!.address}")
    }

    /** Starts the server once, on backend.port (17401, the shipped SDK config's port, by default). */
    @Synchronized
    fun start() {
        if (server != null) return
        val address = InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("backend.port", 17401))
        server = HttpServer.create(address, 0).apply {
            createContext("/") { exchange ->
                val answer = try {
                    val body = JSONObject(String(exchange.requestBody.readAllBytes(), Charsets.UTF_8).ifBlank { "{}" })
                    JSONObject().put("code", "0").put("data", synchronized(this) { answer(exchange.requestURI.path, body) })
                } catch (e: Exception) {
                    JSONObject().put("code", (e as? Refusal)?.code ?: "400").put("msg", e.message)
                }
                val bytes = answer.toString().toByteArray(Charsets.UTF_8)
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    private fun answer(path: String, b: JSONObject): JSONObject = when (path) {
        "/user/register" -> login(newUser(b.getString("account"), password(b), false))
        "/user/login" -> login(accounts[b.getString("account")]?.takeIf { it.opt("password") == b.getString("password") }
            ?: refuse("1002", "账号或密码错误"))
        "/user/guest" -> login(guests.getOrPut(b.getString("deviceId")) { newUser(null, null, true) })
        "/user/wechat" -> b.getString("code").let { login(accounts["wx_$it"] ?: newUser("wx_$it", null, false)) }
        "/user/bind" -> {
            val user = userOf(b)
            val account = b.getString("account")
            val password = password(b)
            if (!user.getBoolean("guest")) refuse("1004", "该用户不是游客")
            if (account in accounts) refuse("1001", "账号已存在")
            accounts.remove(user.getString("account"))
            guests.values.remove(user)
            accounts[account] = user.put("account", account).put("password", password).put("guest", false)
            login(user)
        }
        "/user/token" -> login(refreshTokens.remove(b.getString("refreshToken")) ?: refuse("1005", "refreshToken 无效"))
        "/sms/code" -> {
            val phone = b.getString("phone")
            if (phone !in accounts) refuse("1003", "该手机号未注册")
            smsCodes[phone] = "%06d".format(random.nextInt(1_000_000))
            // This stub only prints the verification code to standard output and sends no text
            // message to the phone, so whoever runs it must read the code from the console to use
            // /user/password.
            println("SMS to $phone: verification code ${smsCodes[phone]}")
            JSONObject()
        }
        "/user/password" -> {
            val phone = b.getString("phone")
            if (smsCodes[phone] != b.getString("code")) refuse("1006", "验证码错误")
            accounts.getValue(phone).put("password", password(b))
            smsCodes.remove(phone)
            JSONObject()
        }
        "/realname/query" -> userOf(b).let { JSONObject().put("verified", it.has("age")).put("age", it.optInt("age")) }
        "/realname/auth" -> {
            val user = userOf(b)
            val idNumber = b.getString("idNumber")
            // This stub checks only the ID number's shape and the birth date in digits 7 to 14,
            // and never matches the name to the number as a real-name check would. For example,
            // 110101200001011234 with any non-blank name is accepted, and the age is counted from
            // 2000-01-01.
            val birth = if (!idNumber.matches(Regex("\\d{17}[\\dXx]"))) null else runCatching {
                LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE)
            }.getOrNull()
            if (b.getString("name").isBlank() || birth == null || birth.isAfter(LocalDate.now())) {
                refuse("1008", "姓名或身份证号码不正确")
            }
            val age = Period.between(birth, LocalDate.now()).years
            user.put("name", b.getString("name")).put("age", age)
            JSONObject().put("age", age)
        }
        "/holiday" -> JSONObject().put("holiday", LocalDate.now().dayOfWeek >= DayOfWeek.SATURDAY)
        "/order/create" -> {
            userOf(b)
            if (b.getInt("amountFen") <= 0) refuse("1009", "金额不正确")
            val order = JSONObject().put("orderId", UUID.randomUUID().toString()).put("partnerId", "1900000109")
                .put("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""))
                .put("nonceStr", UUID.randomUUID().toString().replace("-", ""))
                .put("timeStamp", (System.currentTimeMillis() / 1000).toString()).put("package", "Sign=WXPay")
            val digest = MessageDigest.getInstance("MD5").digest(order.toString().toByteArray())
            order.put("sign", digest.joinToString("") { "%02X".format(it) })
        }
        else -> refuse("404", "没有这个接口: $path")
    }

    private fun newUser(account: String?, password: String?, guest: Boolean): JSONObject {
        val userId = (100001 + users.size).toString()
        val name = account ?: "guest_$userId"
        if (name in accounts) refuse("1001", "账号已存在")
        val user = JSONObject().put("userId", userId).put("account", name).put("password", password).put("guest", guest)
        users[userId] = user
        accounts[name] = user
        return user
    }

    /** Issues a token and a refresh token for user. */
    private fun login(user: JSONObject): JSONObject {
        val refreshToken = UUID.randomUUID().toString()
        refreshTokens[refreshToken] = user
        return JSONObject().put("userId", user["userId"]).put("account", user["account"]).put("guest", user["guest"])
            .put("token", UUID.randomUUID().toString()).put("refreshToken", refreshToken)
    }

    private fun userOf(b: JSONObject) = users[b.getString("userId")] ?: refuse("1010", "用户不存在")

    private fun password(b: JSONObject) = b.getString("password").ifEmpty { refuse("1007", "密码不能为空") }

    private class Refusal(val code: String, message: String) : Exception(message)

    private fun refuse(code: String, message: String): Nothing = throw Refusal(code, message)
}
