/*
 * Stand-in for the booking web service (wsbookserviceV5_1) that the app calls, for tests and the
 * README run. It serves the hotels of booking-service-data.json on 127.0.0.1:18642, computes every
 * answer from that data and the request, and keeps bookings in memory. JDK and Gson only.
 */
package com.selberio.android.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public class BookingService {

	public static final int PORT = 18642;
	static final String USER = "app", PASSWORD = "secret";
	static final String BASE = "http://127.0.0.1:" + PORT + "/";
	static final String WS = "/wsbookserviceV5_1/wsbookservice.aspx", CORPORATE = "/wsbookserviceV5_1/hotelcorporate.aspx";
	// Requests carry dates as yyyyMMdd (BASIC_ISO_DATE); answers show them as dd/MM/yyyy
	static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	private static BookingService shared;

	private final Data data;
	private final Map<String, Booking> bookings = new ConcurrentHashMap<>();
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private final AtomicInteger itineraries = new AtomicInteger(410000), cancellations = new AtomicInteger(52000);

	// Shape of booking-service-data.json; texts are a plain string or {"es": .., "en": ..}
	static class Data { int CorporateId; String ChainCode, Currency; Map<String, Double> Exchange; double ExtraAdult, WeekendPct; Map<String, Kind> Kinds; List<Hotel> Hotels; }
	static class Kind { JsonElement Name, Desc; String GuarDep; int MinDays; }
	static class Hotel {
		String Code, Chain, Name, RefPoint, CityCode, State, Country, CountryName, Category, Address, Zip, Phone, Email, TaxIncluded, Image, CancelPrior;
		double Lat, Lon, Tax; List<String> Gallery; JsonElement Desc, Canc; List<Room> Rooms;
	}
	static class Room { String Code; JsonElement Name; int MaxAdults; List<Plan> Plans; }
	static class Plan { String Code, Kind, Promo; double Price, Discount; boolean Closed; }

	/** Prices of one rate plan for one stay, in the hotel currency; nightly[room][night] is before discount. */
	static class Quote {
		Hotel hotel; Room room; Plan plan; Kind kind; LocalDate in, out; List<int[]> rooms; double[][] nightly; double factor; String why;
		int nights() { return nightly[0].length; }
		String day(int n) { return in.plusDays(n).format(SHOW); }
		double night(int n) { double t = 0; for (double[] r : nightly) t += r[n]; return r2(t); }
		double paid(int n) { return r2(night(n) * factor); }
		double stay(double fx) { double t = 0; for (int n = 0; n < nights(); n++) t += r2(paid(n) * fx); return r2(t); }
		int count(int what) { int c = 0; for (int[] r : rooms) c += r[what]; return c; }
		int extraAdults() { int c = 0; for (int[] r : rooms) c += Math.max(0, r[0] - 2); return c; }
	}

	static class Booking { String number, first, last, email, phone, money, cx; Quote quote; LocalDate made, changed; }

	/** Answers an HTTP status with a plain-text message. */
	static class Fail extends RuntimeException {
		final int status;
		Fail(int status, String message) { super(message); this.status = status; }
	}

	/** Starts the one service of this JVM, waiting up to 10 minutes while another JVM holds the port. */
	public static synchronized BookingService startShared() {
		if (shared == null) {
			try {
				shared = new BookingService();
			} catch (Exception e) {
				throw new IllegalStateException("Booking service stand-in did not start: " + e, e);
			}
		}
		return shared;
	}

	public static void main(String[] args) throws InterruptedException {
		startShared();
		System.out.println("Booking service stand-in: " + BASE.substring(0, BASE.length() - 1) + WS);
		Thread.currentThread().join();
	}

	private BookingService() throws Exception {
		InputStream in = BookingService.class.getResourceAsStream("/booking-service-data.json");
		if (in == null) throw new IllegalStateException("booking-service-data.json is not on the classpath");
		try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(r, Data.class);
		}
		long deadline = System.currentTimeMillis() + 10 * 60 * 1000L;
		HttpServer s;
		while (true) {
			try {
				s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 50);
				break;
			} catch (BindException busy) {
				if (System.currentTimeMillis() > deadline) throw busy;
				Thread.sleep(500);
			}
		}
		s.createContext("/", this::handle);
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "booking-service");
			t.setDaemon(true);
			return t;
		}));
		// The dispatcher thread takes its daemon flag from the thread calling start()
		final HttpServer started = s;
		Thread starter = new Thread(started::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", image(path.substring(5)));
				return;
			}
			Map<String, String> form = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), form);
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
			JsonObject answer;
			if (path.equalsIgnoreCase(CORPORATE)) {
				if ((form.containsKey("UserJson") || form.containsKey("PassWord")) && !authorized(form)) throw new Fail(401, "Bad credentials");
				answer = corporate(form);
			} else if (path.equalsIgnoreCase(WS)) {
				if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) throw new Fail(405, "POST only");
				if (!authorized(form)) throw new Fail(401, "Bad credentials");
				answer = dispatch(form.get("JsonRQ"));
			} else {
				throw new Fail(404, "No such page: " + path);
			}
			send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Fail f) {
			send(ex, f.status, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static boolean authorized(Map<String, String> form) {
		return USER.equals(form.get("UserJson")) && PASSWORD.equals(form.get("PassWord"));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) {
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
		} catch (Exception ignored) {
			// the client went away
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void parseForm(String raw, Map<String, String> into) throws Exception {
		if (raw == null || raw.isEmpty()) return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	/** A plain PNG whose colour follows the name, so every image URL of the data loads. */
	private byte[] image(String name) {
		return images.computeIfAbsent(name, n -> {
			int w = 64, h = 48, rgb = 0x303030 | (n.hashCode() & 0xBFBFBF);
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			int[] pixels = new int[w * h];
			java.util.Arrays.fill(pixels, rgb);
			img.setRGB(0, 0, w, h, pixels, 0, w);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		});
	}

	// ---------------------------------------------------------------- requests

	private JsonObject dispatch(String xml) {
		if (xml == null || xml.trim().isEmpty()) throw new Fail(400, "JsonRQ is empty");
		Element rq;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			rq = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			throw new Fail(400, "JsonRQ is not XML: " + e.getMessage());
		}
		switch (rq.getTagName()) {
			case "reqHotelIndex": return index(rq);
			case "reqHotelDescription": return description(rq);
			case "reqHotelComplete": return complete(rq);
			case "reqHotelRules": return rules(rq);
			case "Package_BookingRq": return book(rq);
			case "reqHotelDisplay": return display(rq);
			case "reqHotelCancel": return cancel(rq);
			default: throw new Fail(400, "Unknown request " + rq.getTagName());
		}
	}

	private JsonObject corporate(Map<String, String> q) {
		if (toInt(q.get("corporate"), -1) != data.CorporateId) throw new Fail(404, "Unknown corporate " + q.get("corporate"));
		boolean en = "2".equals(q.get("lang"));
		JsonArray props = new JsonArray();
		for (Hotel h : data.Hotels) {
			if (h.Chain != null) continue; // another chain's hotel, not the corporate's
			double low = 0;
			for (Room r : h.Rooms) for (Plan p : r.Plans) {
				double price = r2(p.Price * (1 - p.Discount / 100));
				if (!p.Closed && (low == 0 || price < low)) low = price;
			}
			props.add(o("Name", h.Name, "Description", tx(h.Desc, en).replaceAll("<[^>]*>", ""), "Category", h.Category,
					"Address", h.Address, "MainImage", url(h.Image), "CategoryImage", url("img/category_" + h.Category.toLowerCase(Locale.US) + ".png"),
					"Code", h.Code, "Latitude", h.Lat, "Longitude", h.Lon, "CityCode", h.CityCode, "RefPoint", h.RefPoint,
					"LowRate", low, "Currency", data.Currency, "StateName", h.State, "CountryCode", h.Country));
		}
		return o("HotelCorporate", o("CorporateId", data.CorporateId, "ChainCode", data.ChainCode, "Properties", props));
	}

	/** reqHotelIndex: the chain's hotels of the city asked, by city code or reference point. */
	private JsonObject index(Element rq) {
		boolean en = en(text(rq, "Language"));
		String code = text(rq, "Code"), ref = norm(text(rq, "RefPoint")), name = norm(text(rq, "HotelName")), alt = currency(text(rq, "AltCurrency"));
		LocalDate in = date(text(rq, "StartDate")), out = date(text(rq, "EndDate"));
		List<int[]> rooms = rooms(rq);
		JsonArray list = new JsonArray();
		for (Hotel h : data.Hotels) {
			boolean city = h.CityCode.equalsIgnoreCase(code) || norm(h.RefPoint).equals(ref);
			if (chain(h, text(rq, "ChainCode")) == null || !city || !norm(h.Name).contains(name)) continue;
			double low = 0;
			if (stay(in, out)) for (Room r : h.Rooms) for (Plan p : r.Plans) {
				Quote q = quote(h, r, p, in, out, rooms, en);
				for (int n = 0; q.why == null && n < q.nights(); n++) if (low == 0 || q.paid(n) < low) low = q.paid(n);
			}
			list.add(o("PropertyNumber", h.Code, "PropertyName", h.Name, "ChainCode", chainOf(h), "Address", h.Address, "Phone", h.Phone,
					"Category", h.Category, "CityCode", h.CityCode, "CityName", h.RefPoint, "StateName", h.State, "CountryCode", h.Country,
					"ShortDescription", tx(h.Desc, en).replaceAll("<[^>]*>", ""), "Latitude", num(h.Lat), "Logitude", num(h.Lon),
					"ImageURL", url(h.Image), "LowRate", m(low), "Decimals", "2", "Currency", data.Currency,
					"AltLowRate", m(r2(low * fx(alt))), "AltDecimals", "2", "AltCurrency", alt));
		}
		return o("Hotel_HOI_RS", o("Properties", o("Property", list)));
	}

	/** reqHotelDescription: general data, DESC and CANC texts, DESC and HIMG images, room types. */
	private JsonObject description(Element rq) {
		Hotel h = hotel(text(rq, "PropertyNumber"));
		if (h == null) throw new Fail(404, "Unknown hotel " + text(rq, "PropertyNumber"));
		boolean en = en(text(rq, "Language"));
		JsonArray descriptions = arr(o("Keyword", "DESC", "Title", en ? "Description" : "Descripción", "Value", tx(h.Desc, en)));
		if (h.Canc != null) descriptions.add(o("Keyword", "CANC", "Title", en ? "Cancellation policies" : "Políticas de cancelación", "Value", tx(h.Canc, en)));
		JsonArray imgs = arr(picture("DESC", h.Name, h.Image), picture("HIMG", h.Name, h.Image));
		for (String g : h.Gallery) imgs.add(picture("HIMG", h.Name, g));
		JsonArray rooms = new JsonArray();
		for (Room r : h.Rooms) {
			String img = url("img/" + h.Code + "_" + r.Code.toLowerCase(Locale.US) + ".png");
			rooms.add(o("RoomType", r.Code, "ImageURL", img, "Description", roomText(r, en), "RoomName", tx(r.Name, en),
					"RoomTypeName", tx(r.Name, en), "RoomImages", img));
		}
		JsonObject general = o("PropertyNumber", h.Code, "Name", h.Name, "ChainCode", chainOf(h), "Address", h.Address, "Phone", h.Phone,
				"Category", h.Category, "CityCode", h.CityCode, "CityName", h.RefPoint, "StateName", h.State, "CountryName", h.CountryName,
				"Longitude", num(h.Lon), "Latitude", num(h.Lat), "PostalCode", h.Zip);
		return o("Hotel_HOD_RS", o("Property", o("GeneralInformation", general, "Descriptions", o("Description", descriptions),
				"Images", o("Image", imgs), "Rooms", o("Room", rooms)), "Provider", o("Id", text(rq, "ServiceProvider"), "Name", chainOf(h))));
	}

	/** reqHotelComplete: every room type and rate plan with one Price a night; no rooms for an unknown hotel or bad dates. */
	private JsonObject complete(Element rq) {
		boolean en = en(text(rq, "Language"));
		String alt = currency(text(rq, "AltCurrency"));
		Hotel h = chain(hotel(text(rq, "PropertyNumber")), text(rq, "ChainCode"));
		LocalDate in = date(text(rq, "CheckinDate")), out = date(text(rq, "CheckoutDate"));
		JsonObject property = o("PropertyNumber", text(rq, "PropertyNumber"), "ServiceProvider", text(rq, "ServiceProvider"),
				"Currency", data.Currency, "AltCurrency", alt, "ChainCode", h == null ? data.ChainCode : chainOf(h));
		JsonArray types = new JsonArray();
		if (h != null) {
			property.addProperty("TaxIncluded", h.TaxIncluded);
			property.addProperty("Tax", num(h.Tax));
			property.addProperty("CityCode", h.CityCode);
			List<int[]> rooms = rooms(rq);
			if (stay(in, out)) for (Room r : h.Rooms) {
				JsonArray plans = new JsonArray();
				for (Plan p : r.Plans) plans.add(ratePlan(quote(h, r, p, in, out, rooms, en), alt, en));
				types.add(o("RoomCode", r.Code, "RoomName", tx(r.Name, en), "RoomDescription", roomText(r, en), "RatePlan", plans));
			}
		}
		property.add("RoomType", types);
		return o("Hotel_HOC_RS", o("CompleteAvailability", o("Property", property)));
	}

	private JsonObject ratePlan(Quote q, String alt, boolean en) {
		double fx = fx(alt);
		JsonArray prices = new JsonArray();
		boolean varies = false;
		for (int n = 0; n < q.nights(); n++) {
			varies |= q.night(n) != q.night(0);
			prices.add(o("Day", q.day(n), "Total", m(q.night(n)), "Total2", m(q.paid(n)),
					"AltTotal", m(r2(q.night(n) * fx)), "AltTotal2", m(r2(q.paid(n) * fx)), "Available", q.why == null ? "Y" : "N"));
		}
		return o("PlanCode", q.plan.Code, "PlanName", tx(q.kind.Name, en), "PlanDescription", tx(q.kind.Desc, en),
				"MinDays", s(minDays(q.kind)), "MaxDays", "30", "RatesVariation", varies ? "Y" : "N", "Available", q.why == null ? "Y" : "N",
				"Message", q.why == null ? "" : q.why, "DescPromotion", promotion(q.plan, en), "MaxAdults", s(q.room.MaxAdults),
				"TotalStay", m(q.stay(1)), "AvgRate", m(r2(q.stay(1) / q.nights())), "GuarDep", guarDep(q.kind), "Currency", data.Currency,
				"AltTotalStay", m(q.stay(fx)), "AltAvgRate", m(r2(q.stay(fx) / q.nights())), "AltCurrency", alt, "PromotionPlanCode", q.plan.Promo == null ? "" : q.plan.Promo,
				"Room", o("Adults", s(q.count(0)), "Children", s(q.count(1)), "ExtAdults", s(q.extraAdults())), "Price", prices);
	}

	/** reqHotelRules: rules, nightly rates and totals (with taxes) of one rate; HTTP 404 for an unknown hotel or rate. */
	private JsonObject rules(Element rq) {
		boolean en = en(text(rq, "Language"));
		String alt = currency(text(rq, "AltCurrency"));
		Hotel h = chain(hotel(text(rq, "PropertyNumber")), text(rq, "ChainCode"));
		Object[] rp = h == null ? null : plan(h, text(rq, "RateCode"));
		if (rp == null) throw new Fail(404, "Unknown hotel or rate " + text(rq, "PropertyNumber") + "/" + text(rq, "RateCode"));
		LocalDate in = date(text(rq, "CheckinDate")), out = date(text(rq, "CheckoutDate"));
		if (!stay(in, out)) throw new Fail(400, "Bad stay dates");
		Quote q = quote(h, (Room) rp[0], (Plan) rp[1], in, out, rooms(rq), en);
		double fx = fx(alt), stay = q.stay(1), altStay = q.stay(fx);
		double[] tax = taxes(h, stay), altTax = taxes(h, altStay);
		boolean deposit = "D".equals(guarDep(q.kind));
		JsonObject property = o("PropertyNumber", h.Code, "HotelName", h.Name, "CancellationPolicies", tx(h.Canc, en), "CancelPrior", h.CancelPrior,
				"GuarantyPolicies", guarantee(q.kind, en), "CreditCardAccept", "VI,CA,AX", "Checkin", "15:00", "Checkout", "12:00",
				"Money", data.Currency, "TotalRate", m(stay), "PlusTax", "Y".equals(h.TaxIncluded) ? "N" : "Y", "Taxes", m(tax[0]),
				"AltMoney", alt, "AltTotalRate", m(altStay), "AltTaxes", m(altTax[0]), "DepositAmount", m(deposit ? tax[1] : 0),
				"AltDepositAmount", m(deposit ? altTax[1] : 0));
		JsonObject room = o("RateCode", q.plan.Code, "GuarDep", guarDep(q.kind), "MaxDays", "30", "MinDays", s(minDays(q.kind)),
				"RatePlanName", tx(q.kind.Name, en), "RatePlanDescription", tx(q.kind.Desc, en), "NameRoom", tx(q.room.Name, en),
				"RoomCode", q.room.Code, "Availability", q.why == null ? "Y" : "N", "MaxAdults", s(q.room.MaxAdults),
				"DescPromotion", promotion(q.plan, en), "RTRooms", o("RTRoom", o("Adults", s(q.count(0)), "Children", s(q.count(1)), "ExtraAdults", s(q.extraAdults()))));
		JsonArray rates = new JsonArray();
		for (int n = 0; n < q.nights(); n++) {
			rates.add(o("SeassonId", season(q.in.plusDays(n)), "RateCode", q.plan.Code, "Date", q.day(n), "NumberRooms", s(q.rooms.size())));
		}
		return o("Hotel_HOR_RS", o("HotelRules", o("Property", property, "Rooms", o("Room", room), "Rates", o("Rate", rates))));
	}

	/** Package_BookingRq: keeps the booking and answers its itinerary number, or an Error. */
	private JsonObject book(Element rq) {
		boolean en = en(text(rq, "Language"));
		String code = text(rq, "PropertyNumber"), rate = text(rq, "RateCode");
		Hotel h = chain(hotel(code), text(rq, "ChainCode"));
		if (h == null) return error("Package_BookingRs", 2001, en ? "Unknown hotel " + code : "Hotel desconocido " + code);
		Object[] rp = plan(h, rate);
		if (rp == null) return error("Package_BookingRs", 2002, en ? "Unknown rate " + rate : "Tarifa desconocida " + rate);
		LocalDate in = date(text(rq, "CheckInDate")), out = date(text(rq, "CheckOutDate"));
		if (!stay(in, out)) return error("Package_BookingRs", 2004, en ? "Invalid stay dates" : "Fechas de estancia no válidas");
		Booking b = new Booking();
		b.first = text(rq, "FirstName");
		b.last = text(rq, "LastName");
		b.email = text(rq, "Email");
		b.phone = text(rq, "PhoneHome");
		if (b.first.isEmpty() || b.last.isEmpty() || b.email.isEmpty()) return error("Package_BookingRs", 2005, en ? "Customer name and email are required" : "Nombre y correo del cliente son obligatorios");
		b.quote = quote(h, (Room) rp[0], (Plan) rp[1], in, out, rooms(rq), en);
		if (b.quote.why != null) return error("Package_BookingRs", 2003, b.quote.why);
		b.money = currency(text(rq, "Money"));
		b.made = b.changed = LocalDate.now();
		b.number = Integer.toString(itineraries.incrementAndGet());
		bookings.put(b.number, b);
		return o("Package_BookingRs", o("Response", o("ItineraryNumber", b.number)));
	}

	/** reqHotelDisplay: a kept booking with totals in the currency asked; HTTP 404 when unknown. */
	private JsonObject display(Element rq) {
		String id = text(rq, "ReservationId").isEmpty() ? text(rq, "ConfirmNumber") : text(rq, "ReservationId");
		Booking b = bookings.get(id);
		if (b == null) throw new Fail(404, "Unknown reservation " + id);
		boolean en = en(text(rq, "Language"));
		String alt = text(rq, "AltCurrency").isEmpty() ? b.money : currency(text(rq, "AltCurrency"));
		Quote q = b.quote;
		Hotel h = q.hotel;
		double fx = fx(alt);
		double[] tax = taxes(h, q.stay(1)), altTax = taxes(h, q.stay(fx));
		String cx, status, changed;
		synchronized (b) {
			cx = b.cx;
			status = cx == null ? "1" : "3";
			changed = b.changed.format(SHOW);
		}
		JsonObject reservation = o("ConfirmNumber", b.number, "Status", status, "CXNumber", cx == null ? "" : cx, "StatusDate", changed,
				"ReservationDate", b.made.format(SHOW), "HotelName", h.Name, "HotelAddress", h.Address + ", " + h.RefPoint, "HotelPhoneNumber", h.Phone,
				"PropertyNumber", h.Code, "CityName", h.RefPoint, "CountryName", h.CountryName, "ChainCode", chainOf(h), "RateCode", q.plan.Code,
				"RatePlanName", tx(q.kind.Name, en), "RatePlanDescription", tx(q.kind.Desc, en), "CheckInDate", q.in.format(SHOW), "CheckOutDate", q.out.format(SHOW),
				"Money", data.Currency, "Total", m(tax[1]), "Taxes", m(tax[0]), "PlusTax", "Y".equals(h.TaxIncluded) ? "N" : "Y",
				"AltMoney", alt, "AltTotal", m(altTax[1]), "AltTaxes", m(altTax[0]), "GuarDep", guarDep(q.kind),
				"CancelationPolicies", tx(h.Canc, en), "CancelPrior", h.CancelPrior);
		JsonArray rooms = new JsonArray();
		for (int i = 0; i < q.rooms.size(); i++) {
			rooms.add(o("RatePlanName", tx(q.kind.Name, en), "idRoomType", q.room.Code, "NameRoom", tx(q.room.Name, en), "TravelerName", b.first + " " + b.last,
					"EmailCliente", b.email, "HomePhone", b.phone, "Adults", s(q.rooms.get(i)[0]), "Children", s(q.rooms.get(i)[1]),
					"ExtraAdults", s(Math.max(0, q.rooms.get(i)[0] - 2))));
		}
		JsonObject customer = o("FirstName", b.first, "LastName", b.last, "Email", b.email, "PhoneHome", b.phone);
		return o("Hotel_Display_RS", o("HotelDisplay", o("Reservation", reservation, "Customer", customer, "Rooms", o("Room", rooms))));
	}

	/** reqHotelCancel: cancels once with a new CX number; an Error for unknown or already cancelled bookings. */
	private JsonObject cancel(Element rq) {
		boolean en = en(text(rq, "Language"));
		String id = text(rq, "ConfirmNumber");
		Booking b = bookings.get(id);
		if (b == null) return error("Hotel_Cancel_RS", 1001, en ? "Reservation " + id + " not found" : "No existe la reservación " + id);
		synchronized (b) {
			if (b.cx != null) return error("Hotel_Cancel_RS", 1002, en ? "Reservation " + id + " is already cancelled" : "La reservación " + id + " ya está cancelada");
			b.cx = "CX" + cancellations.incrementAndGet();
			b.changed = LocalDate.now();
		}
		Quote q = b.quote;
		return o("Hotel_Cancel_RS", o("HotelCancel", o("CheckInDate", q.in.format(SHOW), "CheckOutDate", q.out.format(SHOW),
				"PropertyNumber", q.hotel.Code, "ConfirmNumber", b.number, "CXNumber", b.cx, "ChainCode", chainOf(q.hotel),
				"RateCode", q.plan.Code, "FirtsName", b.first, "LastName", b.last, "CancelPrior", q.hotel.CancelPrior)));
	}

	/** The Error part of a booking or cancel answer. */
	private static JsonObject error(String root, int code, String message) {
		return o(root, o("Error", o("ErrorCode", String.valueOf(code), "Message", message)));
	}

	// ---------------------------------------------------------------- prices and data

	/** Nightly price per room: plan price, plus WeekendPct on Friday and Saturday nights, plus ExtraAdult for each adult past two. */
	private Quote quote(Hotel h, Room r, Plan p, LocalDate in, LocalDate out, List<int[]> rooms, boolean en) {
		Quote q = new Quote();
		q.hotel = h; q.room = r; q.plan = p; q.in = in; q.out = out; q.rooms = rooms;
		q.kind = data.Kinds.get(p.Kind);
		q.factor = 1 - p.Discount / 100;
		int nights = (int) ChronoUnit.DAYS.between(in, out), most = 0;
		q.nightly = new double[rooms.size()][nights];
		for (int i = 0; i < rooms.size(); i++) {
			most = Math.max(most, rooms.get(i)[0]);
			for (int n = 0; n < nights; n++) {
				double base = "2".equals(season(in.plusDays(n))) ? p.Price * (1 + data.WeekendPct / 100) : p.Price;
				q.nightly[i][n] = r2(base + Math.max(0, rooms.get(i)[0] - 2) * data.ExtraAdult);
			}
		}
		if (p.Closed) q.why = en ? "No availability for the dates asked" : "Sin disponibilidad para las fechas solicitadas";
		else if (nights < minDays(q.kind)) q.why = en ? "Minimum stay of " + minDays(q.kind) + " nights" : "Estancia mínima de " + minDays(q.kind) + " noches";
		else if (most > r.MaxAdults) q.why = en ? "At most " + r.MaxAdults + " adults a room" : "Máximo " + r.MaxAdults + " adultos por habitación";
		return q;
	}

	/** {tax, total to pay}; the tax is inside the amount when the hotel has TaxIncluded "Y". */
	private static double[] taxes(Hotel h, double amount) {
		double rate = h.Tax / 100;
		if ("Y".equals(h.TaxIncluded)) return new double[] { r2(amount - amount / (1 + rate)), amount };
		double tax = r2(amount * rate);
		return new double[] { tax, r2(amount + tax) };
	}

	private Hotel hotel(String code) {
		for (Hotel h : data.Hotels) if (h.Code.equals(code.trim())) return h;
		return null;
	}

	/** {Room, Plan} of a rate code (the app upper-cases it when booking), or null. */
	private static Object[] plan(Hotel h, String code) {
		for (Room r : h.Rooms) for (Plan p : r.Plans) if (p.Code.equalsIgnoreCase(code.trim())) return new Object[] { r, p };
		return null;
	}

	/** The hotel when it belongs to the chain asked (its own, or the corporate's), else null. */
	private Hotel chain(Hotel h, String code) {
		return h != null && (code.isEmpty() || code.equalsIgnoreCase(chainOf(h))) ? h : null;
	}

	private String chainOf(Hotel h) {
		return h.Chain != null ? h.Chain : data.ChainCode;
	}

	private String currency(String code) {
		return code.trim().isEmpty() ? data.Currency : code.trim().toUpperCase(Locale.US);
	}

	/** Units of the currency for one unit of the hotel currency; 1 for currencies the data lacks. */
	private double fx(String currency) {
		Double rate = data.Exchange.get(currency);
		return rate == null ? 1 : rate;
	}

	private static int minDays(Kind k) {
		return Math.max(1, k.MinDays);
	}

	private static String guarDep(Kind k) {
		return k.GuarDep == null ? "G" : k.GuarDep;
	}

	private static String guarantee(Kind k, boolean en) {
		if ("D".equals(guarDep(k))) return en ? "Full payment is charged when booking." : "Se cobra el total al reservar.";
		return en ? "A credit card guarantees the booking." : "La reservación se garantiza con tarjeta de crédito.";
	}

	private static String promotion(Plan p, boolean en) {
		return p.Discount <= 0 ? "" : num(p.Discount) + (en ? "% off" : "% de descuento");
	}

	private static String roomText(Room r, boolean en) {
		return "<p>" + tx(r.Name, en) + (en ? ", up to " + r.MaxAdults + " adults." : ", hasta " + r.MaxAdults + " adultos.") + "</p>";
	}

	/** Season "2" is a Friday or Saturday night, "1" any other night. */
	private static String season(LocalDate night) {
		return night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY ? "2" : "1";
	}

	private static JsonObject picture(String keyword, String title, String image) {
		return o("Keyword", keyword, "Title", title, "Value", url(image), "Thumbnail", url(image) + "_T", "Module", "HOTEL");
	}

	// ---------------------------------------------------------------- helpers

	/** Adults and children of every Room element (the app sends one a room); one room of two adults when none. */
	private static List<int[]> rooms(Element rq) {
		List<int[]> rooms = new ArrayList<>();
		NodeList list = rq.getElementsByTagName("Room");
		for (int i = 0; i < list.getLength(); i++) {
			Element room = (Element) list.item(i);
			rooms.add(new int[] { Math.max(1, toInt(child(room, "Adults"), 2)), Math.max(0, toInt(child(room, "Children"), 0)) });
		}
		if (rooms.isEmpty()) rooms.add(new int[] { 2, 0 });
		return rooms;
	}

	/** Trimmed text of the first element of that name anywhere under e, or "". */
	private static String text(Element e, String tag) {
		NodeList l = e.getElementsByTagName(tag);
		return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}

	private static String child(Element e, String tag) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) return n.getTextContent().trim();
		}
		return "";
	}

	private static LocalDate date(String s) {
		try {
			return LocalDate.parse(s.trim(), DateTimeFormatter.BASIC_ISO_DATE);
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean stay(LocalDate in, LocalDate out) {
		return in != null && out != null && out.isAfter(in) && ChronoUnit.DAYS.between(in, out) <= 30;
	}

	private static int toInt(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	/** Language codes as the app sends them: "es", "en", "ES", "EN" or "es-MX". */
	private static boolean en(String language) {
		return language.toLowerCase(Locale.US).startsWith("en");
	}

	/** Upper case without accents, as the app writes names in its requests. */
	private static String norm(String s) {
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase(Locale.US).trim();
	}

	private static String tx(JsonElement text, boolean en) {
		if (text == null || text.isJsonNull()) return "";
		if (!text.isJsonObject()) return text.getAsString();
		JsonElement v = text.getAsJsonObject().get(en ? "en" : "es");
		return v == null ? text.getAsJsonObject().get("es").getAsString() : v.getAsString();
	}

	private static String url(String relative) {
		return BASE + relative;
	}

	static double r2(double x) {
		return Math.round(x * 100) / 100.0;
	}

	private static String s(int x) {
		return Integer.toString(x);
	}

	private static String m(double x) {
		return String.format(Locale.US, "%.2f", x);
	}

	private static String num(double x) {
		return BigDecimal.valueOf(x).stripTrailingZeros().toPlainString();
	}

	private static JsonArray arr(JsonElement... items) {
		JsonArray a = new JsonArray();
		for (JsonElement i : items) a.add(i);
		return a;
	}

	/** JSON object from name/value pairs; null values are left out. */
	private static JsonObject o(Object... pairs) {
		JsonObject j = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object v = pairs[i + 1];
			if (v instanceof JsonElement) j.add((String) pairs[i], (JsonElement) v);
			else if (v instanceof Number) j.add((String) pairs[i], new JsonPrimitive((Number) v));
			else if (v != null) j.add((String) pairs[i], new JsonPrimitive(v.toString()));
		}
		return j;
	}
}
