/*
 * Portal stand-in. The app's PHP web services (agent, money transfer, distributor and FOS) can't be had here, so this
 * is a small working replacement for them: one loopback HTTP server that the app reaches through the JVM's standard
 * proxy settings (http.proxyHost / http.proxyPort), so no URL in the app changes. It answers every path the app calls
 * from its own in-memory state, seeded with a few accounts, and computes each answer from that state and the request.
 * An OTP that the real portal would text to a sender's mobile is written to this server's output instead.
 * Airline availability is not rebuilt: those two paths answer an empty list.
 *
 * Run it on its own: mvn -q test-compile exec:java -Dexec.mainClass=portal.PortalServer -Dexec.classpathScope=test -Dexec.args=8080
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalServer {

	public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static class Account {
		String id, username, password, name;
		BigDecimal balance;
		Account(String id, String username, String password, String name, String balance) {
			this.id = id; this.username = username; this.password = password; this.name = name;
			this.balance = new BigDecimal(balance).setScale(2);
		}
	}

	static class Agent extends Account {
		String mobile, email;
		Account distributor;
		boolean active;
		Agent(String id, String username, String password, String name, String balance, String mobile, String email,
				Account distributor, boolean active) {
			super(id, username, password, name, balance);
			this.mobile = mobile; this.email = email; this.distributor = distributor; this.active = active;
		}
	}

	static class Recharge {
		String id, mobile, operator, status;
		Agent agent;
		BigDecimal amount, opening, closing;
		LocalDateTime date;
	}

	static class Bill {
		String id, billType, account, operator, mobile, status;
		Agent agent;
		BigDecimal amount, opening, closing;
		LocalDateTime date;
	}

	static class Receiver {
		String id, name, mobile, ifsc, accountNo;
	}

	static class Sender {
		String id, firstName, lastName, mobile, otp;
		Agent agent;
		boolean confirmed;
		Map<String, Receiver> receivers = new LinkedHashMap<String, Receiver>();
	}

	static class Transfer {
		String txnid, userTxnid, otp, status;
		Agent agent;
		Sender sender;
		Receiver receiver;
		BigDecimal amount;
		LocalDateTime date;
	}

	static class Fund {
		String id;
		Account from;
		Agent agent;
		BigDecimal amount, before, after;
		LocalDateTime date;
	}

	final Map<String, Agent> agents = new LinkedHashMap<String, Agent>();
	final Map<String, Account> distributors = new LinkedHashMap<String, Account>();
	final Map<String, Account> fosUsers = new LinkedHashMap<String, Account>();
	final Map<Account, List<Agent>> fosAgents = new HashMap<Account, List<Agent>>();
	final List<Recharge> recharges = new ArrayList<Recharge>();
	final List<Bill> bills = new ArrayList<Bill>();
	final Map<String, Sender> senders = new LinkedHashMap<String, Sender>();
	final List<Transfer> transfers = new ArrayList<Transfer>();
	final List<Fund> funds = new ArrayList<Fund>();
	final Map<String, String> flightCities = new LinkedHashMap<String, String>();
	final Random random = new Random();
	int nextId = 1000;
	String lastOtp;
	HttpServer server;

	public PortalServer() {
		Account dist = new Account("201", "dist1", "dist123", "Sharma Distributors", "50000");
		distributors.put(dist.username, dist);
		addAgent(new Agent("101", "ravi", "ravi123", "Ravi Telecom", "5000", "9876543210", "ravi@example.com", dist, true));
		addAgent(new Agent("102", "meena", "meena123", "Meena Mobiles", "2000", "9876543211", "meena@example.com", dist, true));
		addAgent(new Agent("103", "suresh", "suresh123", "Suresh Communication", "500", "9876543212", "suresh@example.com", dist, false));
		Account fos = new Account("301", "fos1", "fos123", "Field Officer One", "20000");
		fosUsers.put(fos.username, fos);
		List<Agent> served = new ArrayList<Agent>();
		served.add(agents.get("ravi"));
		served.add(agents.get("meena"));
		fosAgents.put(fos, served);
		flightCities.put("BLR", "Bengaluru");
		flightCities.put("DEL", "Delhi");
		flightCities.put("BOM", "Mumbai");
		flightCities.put("MAA", "Chennai");
		flightCities.put("CCU", "Kolkata");
	}

	private void addAgent(Agent agent) {
		agents.put(agent.username, agent);
	}

	/** Starts listening on loopback; port 0 takes a free one. */
	public PortalServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Points this JVM's plain HTTP connections at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
	}

	/** The OTP most recently issued (the real portal texts it to the sender's mobile). */
	public synchronized String lastOtp() {
		return lastOtp;
	}

	/** The balance this portal holds for an agent, distributor or FOS user, by user name. */
	public synchronized String balanceOf(String username) {
		Account account = agents.containsKey(username) ? agents.get(username)
				: distributors.containsKey(username) ? distributors.get(username) : fosUsers.get(username);
		return account.balance.toPlainString();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		JSONObject answer;
		int code = 200;
		try {
			synchronized (this) {
				answer = answer(path.substring(path.lastIndexOf('/') + 1), q);
			}
			if (answer == null) {
				answer = new JSONObject();
				code = 404;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) continue;
			q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	JSONObject answer(String page, Map<String, String> q) throws JSONException {
		switch (page) {
		// Agent
		case "agentlogin.php": return agentLogin(q);
		case "agent_balance.php": return balance(agent(q));
		case "recharge.php": return recharge(q);
		case "android_billsubmit.php": return billSubmit(q);
		case "view_report.php": return recharges(agent(q), q.get("start_date"), q.get("end_date"), q.get("mobile"));
		case "android_report.php": return billReport(q);
		case "chngpass.php": return changePassword(q);
		case "flight_city.php": return flightCities();
		case "flightavailability.php":
		case "AppRequest.aspx": return new JSONObject().put("RchHistoryList", new JSONArray());
		// Money transfer
		case "money_sender.php": return addSender(q);
		case "confirming_sender.php": return confirmSender(q);
		case "money_senderlist.php": return senderList(q);
		case "money_receiver.php": return addReceiver(q);
		case "money_receiverlist.php": return receiverList(q);
		case "money_transfer.php": return openTransfer(q);
		case "money_transfer_otp.php": return completeTransfer(q);
		case "money_transaction_history.php": return transferHistory(q);
		// Distributor
		case "distlogin.php": return login(distributors, q, true);
		case "dist_balance.php": return balance(account(distributors, q));
		case "All_active_agent.php": return distributorAgents(q);
		case "agent_status_change.php": return changeAgentStatus(q);
		case "fund_request.php": return agentsToFund(q);
		case "fund_request_responce.php": return fund(account(distributors, q), q);
		case "fund_report.php": return fundReport(account(distributors, q));
		case "agent_view_report.php": return agentViewReport(q);
		case "add_agent_android.php": return addAgent(q);
		// FOS
		case "foslogin.php": return login(fosUsers, q, false);
		case "fos_balance.php": return balance(fosCaller(q));
		case "fos_agent_list.php": return fosAgentList(q);
		case "fos_fund_transfer.php": return fund(fosCaller(q), q);
		case "fos_report.php": return fundReport(fosCaller(q));
		case "fos_fund_transfer_detail.php": return fundDetail(q);
		default: return null;
		}
	}

	// ---- helpers

	static <A extends Account> A account(Map<String, A> accounts, Map<String, String> q) {
		A account = accounts.get(q.get("username"));
		return account != null && account.password.equals(q.get("password")) ? account : null;
	}

	Agent agent(Map<String, String> q) {
		Agent agent = account(agents, q);
		return agent != null && agent.active ? agent : null;
	}

	Agent agentById(String id) {
		for (Agent agent : agents.values()) {
			if (agent.id.equals(id)) return agent;
		}
		return null;
	}

	static BigDecimal amount(String text) {
		try {
			BigDecimal amount = new BigDecimal(text.trim()).setScale(2);
			return amount.signum() > 0 ? amount : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	String newId() {
		return String.valueOf(++nextId);
	}

	String newOtp(String mobile) {
		lastOtp = String.valueOf(100000 + random.nextInt(900000));
		System.out.println("[portal] OTP for " + mobile + ": " + lastOtp);
		return lastOtp;
	}

	/** Screens send d-M-yyyy or yyyy-M-d, unpadded; an empty or unreadable date leaves that end open. */
	static LocalDate date(String text) {
		if (blank(text)) return null;
		String[] parts = text.trim().split("-");
		try {
			if (parts.length != 3) return null;
			if (parts[0].length() == 4) {
				return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			}
			return LocalDate.of(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	static boolean within(LocalDateTime when, String from, String to) {
		LocalDate day = when.toLocalDate(), start = date(from), end = date(to);
		return (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end));
	}

	static JSONObject status(String status, String message) throws JSONException {
		return new JSONObject().put("status", status).put("message", message);
	}

	static JSONObject wrap(String key, Object value) throws JSONException {
		return new JSONObject().put(key, value);
	}

	static String money(BigDecimal value) {
		return value.toPlainString();
	}

	// ---- Agent

	JSONObject agentLogin(Map<String, String> q) throws JSONException {
		Agent agent = account(agents, q);
		if (agent == null) return wrap("response", status("Failed", "Invalid user name or password"));
		if (!agent.active) return wrap("response", status("Failed", "Your account is not active"));
		return wrap("response", status("Success", "Welcome " + agent.name).put("agent_name", agent.name)
				.put("account_balance", money(agent.balance)).put("agent_id", agent.id));
	}

	JSONObject login(Map<String, Account> accounts, Map<String, String> q, boolean withId) throws JSONException {
		Account account = account(accounts, q);
		if (account == null) return wrap("response", status("Failed", "Invalid user name or password"));
		JSONObject response = status("Success", "Welcome " + account.name);
		if (withId) response.put("dist_id", account.id);
		return wrap("response", response);
	}

	static JSONObject balance(Account account) throws JSONException {
		if (account == null) return wrap("response", status("Failed", "Not authenticated"));
		return wrap("response", new JSONObject().put("balance", money(account.balance)));
	}

	JSONObject recharge(Map<String, String> q) throws JSONException {
		Agent agent = agent(q);
		BigDecimal amount = amount(q.getOrDefault("amount", ""));
		String mobile = q.get("mnumber");
		if (agent == null) return wrap("response", status("Failed", "Not authenticated"));
		if (blank(mobile) || amount == null || blank(q.get("service_provider_id"))) {
			return wrap("response", status("Failed", "Invalid recharge details"));
		}
		if (agent.balance.compareTo(amount) < 0) return wrap("response", status("Failed", "Insufficient balance"));
		Recharge r = new Recharge();
		r.id = newId();
		r.agent = agent;
		r.mobile = mobile;
		r.operator = q.get("service_provider_id");
		r.amount = amount;
		r.opening = agent.balance;
		agent.balance = agent.balance.subtract(amount);
		r.closing = agent.balance;
		r.status = "Success";
		r.date = LocalDateTime.now();
		recharges.add(r);
		return wrap("response", status("Success", "Recharge of Rs " + money(amount) + " to " + mobile + " done"));
	}

	JSONObject billSubmit(Map<String, String> q) throws JSONException {
		Agent agent = agentById(q.get("agent_id"));
		BigDecimal amount = amount(q.getOrDefault("amount", ""));
		if (agent == null || !agent.active || amount == null || blank(q.get("account")) || blank(q.get("operator"))
				|| agent.balance.compareTo(amount) < 0) {
			return wrap("response", new JSONObject().put("message", "Failed"));
		}
		Bill b = new Bill();
		b.id = newId();
		b.agent = agent;
		b.billType = q.get("bill_opr_type");
		b.account = q.get("account");
		b.operator = q.get("operator");
		b.mobile = q.get("mobile");
		b.amount = amount;
		b.opening = agent.balance;
		agent.balance = agent.balance.subtract(amount);
		b.closing = agent.balance;
		b.status = "Success";
		b.date = LocalDateTime.now();
		bills.add(b);
		return wrap("response", new JSONObject().put("message",
				b.billType + " bill of Rs " + money(amount) + " paid for account " + b.account));
	}

	JSONObject recharges(Agent agent, String from, String to, String mobile) throws JSONException {
		JSONArray rows = new JSONArray();
		for (Recharge r : recharges) {
			if (r.agent != agent || !within(r.date, from, to) || !(blank(mobile) || r.mobile.equals(mobile.trim()))) continue;
			rows.put(new JSONObject().put("tran_id", r.id).put("tran_value", money(r.amount))
					.put("rech_status_name", r.status).put("rech_cust_mobile", r.mobile).put("opr_nm", r.operator)
					.put("date", r.date.format(STAMP)).put("opening_bal", money(r.opening))
					.put("closing_bal", money(r.closing)));
		}
		return wrap("gettransaction", wrap("transaction", rows));
	}

	JSONObject billReport(Map<String, String> q) throws JSONException {
		Agent agent = agentById(q.get("agent_id"));
		String mobile = q.get("mobile_no");
		JSONArray rows = new JSONArray();
		for (Bill b : bills) {
			if (b.agent != agent || !within(b.date, q.get("start_date"), q.get("end_date"))
					|| !(blank(mobile) || mobile.trim().equals(b.mobile))) continue;
			rows.put(new JSONObject().put("merchant_id", b.id).put("amount", money(b.amount)).put("status", b.status)
					.put("account", b.account).put("operator", b.operator).put("date", b.date.format(STAMP))
					.put("bill_type", b.billType).put("opening_bal", money(b.opening)).put("closing_bal", money(b.closing)));
		}
		return wrap("gettransaction", wrap("recharge", rows));
	}

	JSONObject changePassword(Map<String, String> q) throws JSONException {
		Agent agent = agent(q);
		String newPassword = q.get("newpassword");
		if (agent == null) return wrap("response", status("Failed", "Old password is wrong"));
		if (blank(newPassword)) return wrap("response", status("Failed", "Enter a new password"));
		agent.password = newPassword;
		return wrap("response", status("Success", "Password changed"));
	}

	JSONObject flightCities() throws JSONException {
		JSONArray rows = new JSONArray();
		for (Map.Entry<String, String> city : flightCities.entrySet()) {
			rows.put(new JSONObject().put("0", city.getKey()).put("1", city.getValue()));
		}
		return wrap("responce", rows);
	}

	// ---- Money transfer

	JSONObject addSender(Map<String, String> q) throws JSONException {
		Agent agent = agent(q);
		String mobile = q.get("sender_mobile");
		if (agent == null || blank(q.get("sender_firstname")) || mobile == null || !mobile.matches("\\d{10}")) {
			return wrap("responce", status("FAILED", "Sender not added"));
		}
		Sender s = new Sender();
		s.id = newId();
		s.agent = agent;
		s.firstName = q.get("sender_firstname");
		s.lastName = q.getOrDefault("sender_lastname", "");
		s.mobile = mobile;
		s.otp = newOtp(mobile);
		senders.put(s.id, s);
		return wrap("responce", status("SUCCESS", "OTP sent to " + mobile).put("senderid", s.id));
	}

	Sender sender(Agent agent, String id) {
		Sender s = senders.get(id);
		return s != null && s.agent == agent ? s : null;
	}

	JSONObject confirmSender(Map<String, String> q) throws JSONException {
		Sender s = sender(agent(q), q.get("senderid"));
		if (s == null || s.otp == null || !s.otp.equals(q.get("otp"))) return wrap("responce", status("FAILED", "Wrong OTP"));
		s.confirmed = true;
		s.otp = null;
		return wrap("responce", status("SUCCESS", "Sender " + s.firstName + " confirmed"));
	}

	JSONObject senderList(Map<String, String> q) throws JSONException {
		Agent agent = agent(q);
		JSONArray rows = new JSONArray();
		for (Sender s : senders.values()) {
			if (s.agent == agent && s.confirmed) {
				rows.put(new JSONObject().put("0", s.id).put("1", (s.firstName + " " + s.lastName).trim()));
			}
		}
		return wrap("responce", rows);
	}

	JSONObject addReceiver(Map<String, String> q) throws JSONException {
		Sender s = sender(agent(q), q.get("senderid"));
		String account = q.get("receiver_accountno");
		String message;
		if (s == null || !s.confirmed || blank(q.get("receiver_name")) || blank(q.get("receiver_IFSCcode")) || blank(account)
				|| !account.equals(q.get("confirm_receiver_accountno"))) {
			message = "Failed";
		} else {
			Receiver r = new Receiver();
			r.id = newId();
			r.name = q.get("receiver_name");
			r.mobile = q.get("receiver_mobile");
			r.ifsc = q.get("receiver_IFSCcode");
			r.accountNo = account;
			s.receivers.put(r.id, r);
			message = "Receiver " + r.name + " added";
		}
		return wrap("responce", new JSONArray().put(wrap("meg", new JSONObject().put("message", message))));
	}

	JSONObject receiverList(Map<String, String> q) throws JSONException {
		Sender s = sender(agent(q), q.get("senderid"));
		JSONArray rows = new JSONArray();
		if (s != null) {
			for (Receiver r : s.receivers.values()) rows.put(new JSONObject().put("0", r.id).put("1", r.name));
		}
		return wrap("responce", rows);
	}

	JSONObject openTransfer(Map<String, String> q) throws JSONException {
		Agent agent = agent(q);
		Sender s = sender(agent, q.get("senderid"));
		Receiver r = s == null ? null : s.receivers.get(q.get("receiverid"));
		BigDecimal amount = amount(q.getOrDefault("amount", ""));
		JSONObject row = new JSONObject().put("senderid", q.getOrDefault("senderid", ""))
				.put("receiverid", q.getOrDefault("receiverid", "")).put("txnid", "").put("user_txnid", "");
		if (r == null || amount == null || blank(q.get("mode"))) {
			return wrap("responce", new JSONArray().put(row.put("status", "FAILED").put("message", "Transfer refused")));
		}
		if (agent.balance.compareTo(amount) < 0) {
			return wrap("responce", new JSONArray().put(row.put("status", "FAILED").put("message", "Insufficient balance")));
		}
		Transfer t = new Transfer();
		t.txnid = newId();
		t.userTxnid = "U" + t.txnid;
		t.agent = agent;
		t.sender = s;
		t.receiver = r;
		t.amount = amount;
		t.otp = newOtp(s.mobile);
		t.status = "PENDING";
		t.date = LocalDateTime.now();
		transfers.add(t);
		return wrap("responce", new JSONArray().put(row.put("txnid", t.txnid).put("user_txnid", t.userTxnid)
				.put("status", "SUCCESS").put("message", "OTP sent to " + s.mobile)));
	}

	JSONObject completeTransfer(Map<String, String> q) throws JSONException {
		Agent agent = agent(q);
		Transfer found = null;
		for (Transfer t : transfers) {
			if (t.txnid.equals(q.get("txnid")) && t.userTxnid.equals(q.get("user_txnid")) && t.agent == agent
					&& t.sender.id.equals(q.get("senderid")) && t.receiver.id.equals(q.get("receiverid"))) found = t;
		}
		String status = "FAILED", message;
		if (found == null || !"PENDING".equals(found.status)) {
			message = "No such transfer";
		} else if (!found.otp.equals(q.get("otp"))) {
			message = "Wrong OTP";
		} else if (agent.balance.compareTo(found.amount) < 0) {
			message = "Insufficient balance";
		} else {
			agent.balance = agent.balance.subtract(found.amount);
			found.status = "SUCCESS";
			found.date = LocalDateTime.now();
			status = "SUCCESS";
			message = "Rs " + money(found.amount) + " sent to " + found.receiver.name;
		}
		return wrap("responce", new JSONArray().put(new JSONObject().put("status", status).put("message", message)));
	}

	JSONObject transferHistory(Map<String, String> q) throws JSONException {
		Agent agent = agent(q);
		JSONArray rows = new JSONArray();
		for (Transfer t : transfers) {
			if (t.agent != agent || !within(t.date, q.get("start_date"), q.get("end_date"))) continue;
			rows.put(new JSONObject().put("txnid", t.txnid).put("amount", money(t.amount)).put("status", t.status)
					.put("receiver_accountno", t.receiver.accountNo).put("date", t.date.format(STAMP))
					.put("sender_firstname", t.sender.firstName).put("receiver_name", t.receiver.name));
		}
		return wrap("responce", rows);
	}

	// ---- Distributor

	JSONObject distributorAgents(Map<String, String> q) throws JSONException {
		Account dist = account(distributors, q);
		boolean active = !"no".equals(q.get("status"));
		JSONArray rows = new JSONArray();
		for (Agent a : agents.values()) {
			if (dist == null || a.distributor != dist || a.active != active) continue;
			rows.put(new JSONObject().put("mobile_phone", a.mobile).put("account_balance", money(a.balance))
					.put("email", a.email).put("agent_name", a.name).put("agent_id", a.id)
					.put("status", a.active ? "yes" : "no"));
		}
		return wrap("allagentlist", wrap("agentlist", rows));
	}

	JSONObject changeAgentStatus(Map<String, String> q) throws JSONException {
		Account dist = account(distributors, q);
		Agent agent = agentById(q.get("agentid"));
		String message;
		if (dist == null || agent == null || agent.distributor != dist) {
			message = "Failed";
		} else {
			// the row's current status is sent: flip it
			agent.active = !"yes".equals(q.get("status"));
			message = agent.name + (agent.active ? " activated" : " deactivated");
		}
		return wrap("getagentstatus", new JSONObject().put("agentstatus", message));
	}

	JSONObject agentsToFund(Map<String, String> q) throws JSONException {
		Account dist = account(distributors, q);
		JSONArray rows = new JSONArray();
		for (Agent a : agents.values()) {
			if (dist == null || a.distributor != dist) continue;
			rows.put(new JSONObject().put("agency_name", a.name).put("agent_id", a.id)
					.put("account_balance", money(a.balance)));
		}
		return wrap("allagentinfo", wrap("agentinfo", rows));
	}

	boolean serves(Account from, Agent agent) {
		return agent != null && (agent.distributor == from || fosAgents.getOrDefault(from, List.of()).contains(agent));
	}

	JSONObject fund(Account from, Map<String, String> q) throws JSONException {
		Agent agent = agentById(q.get("agentid"));
		BigDecimal amount = amount(q.getOrDefault("amount", ""));
		String msg;
		if (from == null || !serves(from, agent) || amount == null || from.balance.compareTo(amount) < 0) {
			msg = "Failed";
		} else {
			Fund f = new Fund();
			f.id = newId();
			f.from = from;
			f.agent = agent;
			f.amount = amount;
				f.before = agent.balance;
			from.balance = from.balance.subtract(amount);
			agent.balance = agent.balance.add(amount);
			f.after = agent.balance;
			f.date = LocalDateTime.now();
			funds.add(f);
			msg = "Rs " + money(amount) + " transferred to " + agent.name;
		}
		return wrap("getresponce", new JSONObject().put("msg", msg));
	}

	JSONObject fundReport(Account from) throws JSONException {
		JSONArray rows = new JSONArray();
		for (Fund f : funds) {
			if (from == null || f.from != from) continue;
			rows.put(new JSONObject().put("agent_name", f.agent.name).put("agent_id", f.agent.id)
					.put("balance", money(f.amount)).put("status", "Success").put("date", f.date.format(STAMP)));
		}
		return wrap("gettransaction", wrap("transaction", rows));
	}

	JSONObject agentViewReport(Map<String, String> q) throws JSONException {
		Account dist = account(distributors, q);
		Agent agent = agentById(q.get("agentid"));
		if (dist == null || agent == null || agent.distributor != dist) {
			return wrap("gettransaction", wrap("transaction", new JSONArray()));
		}
		return recharges(agent, null, null, null);
	}

	JSONObject addAgent(Map<String, String> q) throws JSONException {
		String mobile = q.get("mobile"), email = q.get("email");
		boolean taken = false;
		for (Agent a : agents.values()) taken |= a.mobile.equals(mobile);
		if (blank(q.get("name")) || mobile == null || !mobile.matches("\\d{10}") || taken || email == null
				|| !email.contains("@")) {
			return wrap("response", new JSONObject().put("message", "Failed"));
		}
		// a new agent signs in with its mobile number, and waits for its distributor to activate it
		String password = String.valueOf(100000 + random.nextInt(900000));
		Agent agent = new Agent(newId(), mobile, password, q.get("name"), "0", mobile, email,
				distributors.values().iterator().next(), false);
		addAgent(agent);
		System.out.println("[portal] new agent " + mobile + ", password " + password);
		return wrap("response", new JSONObject().put("message", "Agent " + agent.name + " registered"));
	}

	// ---- FOS

	/** A FOS user, or a distributor on the FOS panel that its dashboard opens: each answers for itself there. */
	Account fosCaller(Map<String, String> q) {
		Account fos = account(fosUsers, q);
		return fos != null ? fos : account(distributors, q);
	}

	JSONObject fosAgentList(Map<String, String> q) throws JSONException {
		Account fos = fosCaller(q);
		JSONArray rows = new JSONArray();
		for (Agent a : agents.values()) {
			if (!serves(fos, a)) continue;
			rows.put(new JSONObject().put("agent_name", a.name).put("agent_id", a.id)
					.put("account_balance", money(a.balance)));
		}
		return wrap("allagentlist", wrap("agentlist", rows));
	}

	JSONObject fundDetail(Map<String, String> q) throws JSONException {
		Account fos = fosCaller(q);
		JSONArray rows = new JSONArray();
		for (Fund f : funds) {
			if (fos == null || f.from != fos || !within(f.date, q.get("from"), q.get("to"))) continue;
			rows.put(new JSONObject().put("id", f.id).put("agent_id", f.agent.id).put("payment_date", f.date.format(STAMP))
					.put("after_bal", money(f.after)).put("before_bal", money(f.before)).put("status", "Success"));
		}
		return wrap("gettransaction", wrap("transaction", rows));
	}

	public static void main(String[] args) throws IOException {
		PortalServer portal = new PortalServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("[portal] listening on 127.0.0.1:" + portal.port()
				+ " (agents ravi/ravi123, meena/meena123, suresh/suresh123 deactivated; distributor dist1/dist123; FOS fos1/fos123)");
	}
}
