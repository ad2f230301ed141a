/*
 * Static client for the hotel web service. initialize fills the shared state: the context, a file
 * cache, the server info, and one map holding the credentials and a JsonRQ entry. That state must
 * exist before any request method runs, or the first use of the cache or the map throws. Each
 * request method stores a freshly built request XML in JsonRQ and starts a HotelAsyncRequest that
 * posts the map to wsURL. The listener later receives an error flag and the response text. Some
 * methods first look for a cache file named from their arguments. On a hit they answer at once
 * from the file; on a miss the worker thread writes the response to that file before returning it.
 */
package com.selberio.android.connectivity.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.selberio.android.connectivity.ServerInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Static entry points for the hotel web service requests, with a file cache for some responses.
 */
@SuppressWarnings("unused")
public class HotelRequest {

    static Context _Context;
    /**
     * Replaced at the start of every request method, so fields set by an earlier call, such as
     * card data from DoReservation, never reach a later request.
     */
    static HotelXMLRequest _HotelXMLRequest;
    static ServerInfo _ServerInfo;
    /**
     * One map shared by all calls. Each request overwrites JsonRQ just before building its task,
     * and the task copies the map at that point.
     */
    static HashMap<String, String> _RequestHeaders;
    public static FileCache _FileCache;

    /**
     * Called on the worker thread with the raw response; whatever it returns becomes the Result
     * given to OnRequestCompleteListener.
     */
    public interface RunInBackgroundListener {
        public Object RunInBackground(String Result);
    }
    /**
     * Error is true only when posting or RunInBackground threw, and Result is then null. On a
     * cache hit this is called synchronously with Error false.
     */
    public interface OnRequestCompleteListener {
        public void onRequestComplete(boolean Error, Object Result);
    }

    /**
     * Must be called before any request is made.
     */
    public static void initialize(Context context) {
        _Context = context;
        _FileCache = new FileCache(_Context);
        // The cache exists, and checkAndPurge has run, before any request method can look a file
        // up.
        _FileCache.checkAndPurge();

        _ServerInfo = new ServerInfo(_Context);
        _HotelXMLRequest = new HotelXMLRequest();
        _RequestHeaders = new HashMap<String, String>();
        _RequestHeaders.put("JsonRQ", "");
        // Both credentials go with every request, since each task posts a copy of this whole map.
        _RequestHeaders.put("UserJson", _ServerInfo.wsUsername);
        _RequestHeaders.put("PassWord", _ServerInfo.wsPassword);
    }

    /**
     * Uses its own endpoint on wsURL's server with the ids in the query string, and sends JsonRQ
     * empty, so nothing left by an earlier call goes with it.
     */
    public static void GetHotelCorporate(int corporateId, int languageId, final HotelRequest.OnRequestCompleteListener listener) {
        _HotelXMLRequest = new HotelXMLRequest();
        // For example, corporate 12 and language 1 give "GetHotelCorporate_12_1.json".
        final String fileName = "GetHotelCorporate_" + Integer.toString(corporateId) + "_" + Integer.toString(languageId) + ".json";
        final File f = _FileCache.getFile(fileName);
        // Only the file's existence is checked here; whether it is old is not considered.
        if (!f.exists()) {
            _RequestHeaders.put("JsonRQ", "");
            HotelAsyncRequest request = new HotelAsyncRequest(_RequestHeaders, java.net.URI.create(_ServerInfo.wsURL).resolve("/wsbookserviceV5_1/hotelcorporate.aspx?corporate=" + Integer.toString(corporateId) + "&lang=" + Integer.toString(languageId)).toString(), listener, new HotelRequest.RunInBackgroundListener() {
                @Override
                public Object RunInBackground(String Result) {
                    Log.d("GetHotelCorporateResponse", Result);
                    // Whatever text the post returns is cached, even a service error message; only
                    // an exception keeps it out of the file. The write finishes before the
                    // listener is called.
                    _FileCache.WriteText(f, Result);
                    return Result;
                }
            });
            request.execute();
        } else {
            // A hit calls the listener before this method returns, on the caller's thread. A miss
            // calls it later on the main thread.
            listener.onRequestComplete(false, _FileCache.ReadText(f));
        }

    }


    public static void GetCompleteHotelDescription(String PropertyNumber, String Language, String ServiceProvider, final HotelRequest.OnRequestCompleteListener listener) {
        _HotelXMLRequest = new HotelXMLRequest();
        // Arguments are joined as they are, so a null one appears as "null" in the name. For
        // example, "GetCompleteHotelDescription_123_ES_HB.json".
        final String fileName = "GetCompleteHotelDescription_" + PropertyNumber + "_" + Language + "_" + ServiceProvider + ".json";
        final File f = _FileCache.getFile(fileName);
        if (!f.exists()) {
            // The XML comes from the arguments passed to the builder, not from fields on
            // _HotelXMLRequest.
            _RequestHeaders.put("JsonRQ", _HotelXMLRequest.BuildXMLCompleteHotelDescription(PropertyNumber, Language, ServiceProvider));
            HotelAsyncRequest request = new HotelAsyncRequest(_RequestHeaders, _ServerInfo.wsURL, listener, new HotelRequest.RunInBackgroundListener() {
                @Override
                public Object RunInBackground(String Result) {
                    Log.d("GetCompleteHotelDescriptionResponse", Result);
                    _FileCache.WriteText(f, Result);
                    return Result;
                }
            });
            request.execute();
        } else {
            listener.onRequestComplete(false, _FileCache.ReadText(f));
        }
    }

    /**
     * Takes no inputs: the XML is built by a HotelXMLRequest on which nothing has been set. The
     * result is never cached.
     */
    public static void GetHotelAvailability(final HotelRequest.OnRequestCompleteListener listener) {
        _HotelXMLRequest = new HotelXMLRequest();
        _RequestHeaders.put("JsonRQ", _HotelXMLRequest.BuildXMLHotelAvailability());
        HotelAsyncRequest request = new HotelAsyncRequest(_RequestHeaders, _ServerInfo.wsURL, listener, new HotelRequest.RunInBackgroundListener() {
            @Override
            public Object RunInBackground(String Result) {
                Log.d("GetHotelAvailabilityResponse", Result);
                return Result;
            }
        });
        request.execute();
    }

    // When fromOnLine is false the response is read from and written to the file cache.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void GetCompleteAvailability(String ArrivalDate, String DepartureDate, String Language, String CurrencyCode, String idportal, String ServiceProvider, String Nights, int[] Adults, int[] Childrens, String PropertyNumber, String ChainCode, String NumberRooms, boolean fromOnLine, final HotelRequest.OnRequestCompleteListener listener) {
        _HotelXMLRequest = new HotelXMLRequest();
        _HotelXMLRequest.ArrivalDate = ArrivalDate;
        _HotelXMLRequest.DepartureDate = DepartureDate;
        _HotelXMLRequest.Language = Language;
        _HotelXMLRequest.CurrencyCode = CurrencyCode;
        _HotelXMLRequest.idportal = idportal;
        _HotelXMLRequest.ServiceProvider = ServiceProvider;
        _HotelXMLRequest.Nights = Nights;
        _HotelXMLRequest.Adults = Adults;
        _HotelXMLRequest.Childrens = Childrens;
        _HotelXMLRequest.PropertyNumber = PropertyNumber;
        _HotelXMLRequest.ChainCode = ChainCode;
        // A non-numeric NumberRooms throws NumberFormatException here, in the caller, before any
        // request starts or any callback runs.
        _HotelXMLRequest.NumberRoms = Integer.parseInt(NumberRooms);
        if(!fromOnLine) {
            // The key leaves out ChainCode and ServiceProvider. Searches that differ only in those
            // share one cached file.
            final String fileName = "GetCompleteAvailability_" + PropertyNumber + "_" + ArrivalDate + "_" + DepartureDate + "_" + Language + "_" + CurrencyCode + "_" + idportal + "_" + Nights + "_" + NumberRooms + "_" + Arrays.toString(Adults) + "_" + Arrays.toString(Childrens) + ".json";
            final File f = _FileCache.getFile(fileName);
            if (!f.exists()) {
                _RequestHeaders.put("JsonRQ", _HotelXMLRequest.BuildXMLCompleteAvailability());
                HotelAsyncRequest request;
                // From Honeycomb on, plain execute runs tasks one at a time. The thread pool lets
                // availability searches run in parallel instead of queueing behind other tasks.
                // The version check is what makes the @TargetApi annotation hold.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    request = new HotelAsyncRequest(_RequestHeaders, _ServerInfo.wsURL, listener, new HotelRequest.RunInBackgroundListener() {
                        @Override
                        public Object RunInBackground(String Result) {
                            Log.d("GetCompleteAvailabilityResponse", Result);
                            _FileCache.WriteText(f, Result);
                            return Result;
                        }
                    });
                    // The null varargs reach doInBackground, which ignores its params.
                    request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                } else {
                    request = new HotelAsyncRequest(_RequestHeaders, _ServerInfo.wsURL, listener, new HotelRequest.RunInBackgroundListener() {
                        @Override
                        public Object RunInBackground(String Result) {
                            Log.d("GetCompleteAvailabilityResponse", Result);
                            _FileCache.WriteText(f, Result);
                            return Result;
                        }
                    });
                    request.execute();
                }
            } else {
                listener.onRequestComplete(false, _FileCache.ReadText(f));
            }
        } else {
            // The online path never reads or writes the cache, so an existing file for the same
            // search stays untouched and may be served by a later offline call.
            _RequestHeaders.put("JsonRQ", _HotelXMLRequest.BuildXMLCompleteAvailability());
            HotelAsyncRequest request;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request = new HotelAsyncRequest(_RequestHeaders, _ServerInfo.wsURL, listener, new HotelRequest.RunInBackgroundListener() {
                    @Override
                    public Object RunInBackground(String Result) {
                        Log.d("GetCompleteAvailabilityResponse", Result);
                        return Result;
                    }
                });
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            } else {
                request = new HotelAsyncRequest(_RequestHeaders, _ServerInfo.wsURL, listener, new HotelRequest.RunInBackgroundListener() {
                    @Override
                    public Object RunInBackground(String Result) {
                        Log.d("GetCompleteAvailabilityResponse", Result);
                        return Result;
                    }
                });
                request.execute();
            }
        }
    }

    /**
     * Built by a HotelXMLRequest with no fields set and never cached, so every call goes to the
     * server.
     */
    public static void GetRules(final HotelRequest.OnRequestCompleteListener listener) {
        _HotelXMLRequest = new HotelXMLRequest();
        _RequestHeaders.put("JsonRQ", _HotelXMLRequest.BuildXMLRules());
        HotelAsyncRequest request = new HotelAsyncRequest(_RequestHeaders, _ServerInfo.wsURL, listener, new HotelRequest.RunInBackgroundListener() {
            @Override
            public Object RunInBackground(String Result) {
                Log.d("GetRulesResponse", Result);
                return Result;
            }
        });
        request.execute();
    }

    public static void DoCancel(String ItineraryNumber, final HotelRequest.OnRequestCompleteListener listener) {
        _HotelXMLRequest = new HotelXMLRequest();
        // The itinerary number is the only field set before the cancel XML is built.
        _HotelXMLRequest.ItineraryNumber = ItineraryNumber;
        _RequestHeaders.put("JsonRQ", _HotelXMLRequest.BuildXMLCancelReservation());
        HotelAsyncRequest request = new HotelAsyncRequest(_RequestHeaders, _ServerInfo.wsURL, listener, new HotelRequest.RunInBackgroundListener() {
            @Override
            public Object RunInBackground(String Result) {
                Log.d("DoCancelResponse", Result);
                return Result;
            }
        });
        request.execute();
    }

    public static void GetReservation(String ItineraryNumber, String Language, String Currency, final HotelRequest.OnRequestCompleteListener listener) {

        _HotelXMLRequest = new HotelXMLRequest();
        // Unlike the other builders, this one takes its inputs as arguments, and the reply is not
        // cached.
        _RequestHeaders.put("JsonRQ", _HotelXMLRequest.BuildXMLDisplayReservation(ItineraryNumber, Language, Currency));
        HotelAsyncRequest request = new HotelAsyncRequest(_RequestHeaders, _ServerInfo.wsURL, listener, new HotelRequest.RunInBackgroundListener() {
            @Override
            public Object RunInBackground(String Result) {
                Log.d("GetReservationResponse", Result);
                return Result;
            }
        });
        request.execute();
    }

    public static void DoReservation(String ArrivalDate, String DepartureDate, String CreditCardExpiration, String CreditCardHolder, String CreditCardNumber, String CreditCardCVV, String CreditCardType, String Language, String idportal, String CustomerPhoneHome, String CustomerEmail, String CustomerFirstName, String CustomerLastName, String PropertyNumber, String ChainCode, String RateCode, String RealCurrencyCode, String NumberRoms, int[] Adults, int[] Childrens, String Nights, String HotelName, String CityName, String Statenamestr, String Country, String RoomsDescription, String Total, String RealTotal, String CurrencyCode, String AltTaxes, String Taxes, String TaxIncluded, String RoomName, String GuarDep, String Address, String ZipCode, String PromotionPlanCode, final HotelRequest.OnRequestCompleteListener listener) {
        _HotelXMLRequest = new HotelXMLRequest();
        _HotelXMLRequest.ArrivalDate = ArrivalDate;
        _HotelXMLRequest.DepartureDate = DepartureDate;
        _HotelXMLRequest.CreditCardExpiration = CreditCardExpiration;
        _HotelXMLRequest.CreditCardHolder = CreditCardHolder;
        _HotelXMLRequest.CreditCardNumber = CreditCardNumber;
        // The CVV goes into the field named CreditCardNumberVerify.
        _HotelXMLRequest.CreditCardNumberVerify = CreditCardCVV;
        _HotelXMLRequest.CreditCardType = CreditCardType;
        _HotelXMLRequest.Language = Language;
        _HotelXMLRequest.idportal = idportal;
        _HotelXMLRequest.CustomerPhoneHome = CustomerPhoneHome;
        _HotelXMLRequest.CustomerEmail = CustomerEmail;
        _HotelXMLRequest.CustomerFirstName = CustomerFirstName;
        _HotelXMLRequest.CustomerLastName = CustomerLastName;
        _HotelXMLRequest.PropertyNumber = PropertyNumber;
        _HotelXMLRequest.ChainCode = ChainCode;
        _HotelXMLRequest.RateCode = RateCode;
        _HotelXMLRequest.RealCurrencyCode = RealCurrencyCode;
        _HotelXMLRequest.Adults = Adults;
        // parseInt throws on a non-numeric room count before anything is sent, so the listener is
        // never called.
        _HotelXMLRequest.NumberRoms = Integer.parseInt(NumberRoms);
        _HotelXMLRequest.Childrens = Childrens;
        _HotelXMLRequest.Nights = Nights;
        _HotelXMLRequest.HotelName = HotelName;
        _HotelXMLRequest.CityName = CityName;
        _HotelXMLRequest.Statenamestr = Statenamestr;
        _HotelXMLRequest.Country = Country;
        _HotelXMLRequest.RoomsDescription = RoomsDescription;
        _HotelXMLRequest.Total = Total;
        _HotelXMLRequest.RealTotal = RealTotal;
        _HotelXMLRequest.CurrencyCode = CurrencyCode;
        _HotelXMLRequest.AltTaxes = AltTaxes;
        _HotelXMLRequest.Taxes = Taxes;
        _HotelXMLRequest.TaxIncluded = TaxIncluded;
        _HotelXMLRequest.RoomName = RoomName;
        _HotelXMLRequest.GuarDep = GuarDep;
        _HotelXMLRequest.Address = Address;
        _HotelXMLRequest.ZipCode = ZipCode;
        _HotelXMLRequest.PromotionPlanCode = PromotionPlanCode;
        // The XML is built only after every field above is set, since this builder takes no
        // arguments.
        _RequestHeaders.put("JsonRQ", _HotelXMLRequest.BuildXMLReservation());
        // Bookings are never cached, so each call posts a new reservation request.
        HotelAsyncRequest request = new HotelAsyncRequest(_RequestHeaders, _ServerInfo.wsURL, listener, new HotelRequest.RunInBackgroundListener() {
            @Override
            public Object RunInBackground(String Result) {
                Log.d("DoReservationResponse", Result);
                return Result;
            }
        });
        request.execute();
    }

}
