/*
 * Builds XML request strings for a hotel search and booking flow from one mutable object. Callers
 * set the public fields, whose constructor defaults describe one room with two adults and no
 * children, then call a BuildXML method that concatenates tags around those fields and returns the
 * text. The search, availability, rules and reservation builders share fields such as ArrivalDate,
 * PropertyNumber, ServiceProvider and the per-room Adults and Childrens arrays. The description
 * builder also overwrites Language, PropertyNumber and ServiceProvider, which changes what later
 * builders send. Names in the search and reservation requests go through RemoveSpecialCharacters
 * and then escapeXml, free text goes into CDATA via escapeCData, and card numbers pass through
 * SimpleCrypto.UVEncrypt.
 */
package com.selberio.android.connectivity.request;

import android.util.Log;

import com.selberio.android.connectivity.encryption.SimpleCrypto;

import java.util.ArrayList;

/**
 * Holds every value any request may need as public fields. No builder resets them, so a value set
 * for one request carries over into the next request built from the same instance.
 */
public class HotelXMLRequest
{

    //CityNames
    public String CityName;
    /**
     * Default search reference point. BuildXMLHotelAvailability passes it through accent
     * stripping, so it is sent upper-cased and without accents.
     */
    public String RefPoint = "LA PAZ";
    public String CityCode = "LAP";

    //INDEX
    public String Language = "es-MX";
    public String CurrencyCode = "MXN";
    /**
     * Both dates are inserted into the XML exactly as stored, in the eight-digit form shown by
     * these defaults, and no builder checks them against Nights.
     */
    public String ArrivalDate = "20131005";
    public String DepartureDate = "20131010";
    public ArrayList<String> HotelsList; // List of hotels Ids
    public boolean ByCity;
    public boolean AllHotels;
    public String Start;
    public String End;
    public String Reference;
    public String Map;
    public String NumProperties;
    public String SubProperties;
    public String MoreIndex;
    public String DBPropToken;
    public String DBPropKey;
    public String distanRatio;
    //HOTEL-AVAILABILITY
    public int NumberRoms = 1;
    /**
     * Adult count per room, indexed by room position. Its length of one only covers a single room
     * unless the caller replaces the array.
     */
    public int Adults[] = new int[1]; //Adultos por cuarto
    public String Nights;
    /**
     * Child count per room. The reservation builder also uses each entry as the number of ages to
     * emit.
     */
    public int Childrens[]; 
    /**
     * Totals are strings sent in request headers, separate from the per-room arrays, so the caller
     * has to keep them consistent with Adults and Childrens.
     */
    public String AdultsTotal;
    public String ChildrensTotal;
    public String ServiceProvider;
    public String HotelNameRef;
    public int ChildrensAgesRoomA;
    public int ChildrensAgesRoomB;
    public int ChildrensAgesRoomC;

    //REGISTER USER
    public String CustomerFirstName;
    public String CustomerLastName;
    public String CustomerPhoneHome;
    public String CustomerEmail;
    public String ZipCode;
    public String Address;

    //HOTEL-COMPLETE-AVAILABILITY
    public String ChainCode;
    public String PropertyNumber;
    public String idportal;

    //HOTEL DISPLAY
    public String ItineraryNumber;
    public String IdCorporate;

    //RULES
    public String RateCode;

    //CREDITCARD
    public String CreditCardExpiration;
    public String CreditCardHolder;
    public String CreditCardNumber;
    public String CreditCardNumberVerify;
    public String CreditCardType;

    //HOTEL-RESERVATION
    public String Total;
    public String TotalRate;
    public String AltTaxes;
    public String Taxes;
    public String TaxIncluded;
    public String HotelName;

    //PROFILE
    public String Password;
    public String Country;
    public String State;
    public String Statenamestr;
    public String City;
    public String FrecuentCode;
    public String TravelerId;
    public String Preferences;
    public String glCode;
    public String PromotionCode;
    public String PromotionPlanCode;
    public String RoomName;
    public String RoomsDescription;
    public String RoomPlanDescripcion;
    public String GuarDep;
    public String RealTotal;
    /**
     * Currency sent as Money in the reservation, independent of CurrencyCode, which the search and
     * availability requests use.
     */
    public String RealCurrencyCode = "USD";
    public String ChainCodeSearch;
    /**
     * Starts as an empty string rather than null, because three builders call
     * ReferenceContract.length() and would throw NullPointerException on null.
     */
    public String ReferenceContract = "";


    /**
     * Sets defaults for one room with two adults and no children, matching AdultsTotal "2" and
     * ChildrensTotal "0". The promotion code starts as the empty literal, which the reservation
     * builder turns into an empty element.
     */
    public HotelXMLRequest()
    {
        Adults[0]=2;
        Nights="1";
        Childrens = new int[1];
        Childrens[0]=0;
        AdultsTotal = "2";
        ChildrensTotal= "0";
        ServiceProvider="0";
        IdCorporate = "1";
        idportal = "310";
        distanRatio = "1000000";
        ChainCodeSearch = "MISION";
        ChainCode = "MISION";
        PropertyNumber= "1978";
        ServiceProvider="0";
        RateCode = "D1KOFTA";
        PromotionPlanCode = "";
    }

    // Replaces accented characters with their plain counterparts and upper-cases the result
    public String RemoveSpecialCharacters(String texto)
    {
        try
        {
            // Both tables have 34 characters, and position i in one maps to position i in the
            // other. The loop walks them in step, so they must stay the same length and order.
            String consignos = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
            String sinsignos = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";

            // Lower-casing first means the accent pairs in the lower-case half do the work.
            // Example: "Cancún" becomes "cancún", then "cancun", then "CANCUN" on return.
            texto=texto.toLowerCase();
            int i=0;
            while (i < sinsignos.length() )
            {
                // Each pass replaces every occurrence of one accented character, so the text is
                // scanned once per table entry, 34 times in all.
                String replace_i = consignos.substring(i, i + 1);
                String replace_j = sinsignos.substring(i, i + 1);
                texto=texto.replace(replace_i, replace_j);
                i=i+1;
            }

            return texto.toUpperCase();
        }


        catch (Exception e)
        {
            // A null texto makes toLowerCase throw, and this call throws again, so callers must
            // pass a non-null value.
            return texto.toUpperCase();
        }
    }

    // Escapes the XML markup characters of a text value for element content or attributes
    private static String escapeXml(String value)
    {
        if (value == null)
            return null;
        // Replacing "&" first matters. Done later, it would re-escape the entities made by the
        // other replacements: "<" would become "&lt;" and then "&amp;lt;". A null value returns
        // null, and string concatenation then writes the text "null".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    // Splits any CDATA terminator inside a value so it stays within the CDATA section
    private static String escapeCData(String value)
    {
        if (value == null)
            return null;
        // Example: "a]]>b" becomes "a]]]]><![CDATA[>b". The first section ends after "]]", and a
        // new one opens before ">", so the parser reads the original text back.
        return value.replace("]]>", "]]]]><![CDATA[>");
    }

    /**
     * Builds the reqHotelIndex search: a header with city, reference point, distance, chain and
     * currency, one Room per NumberRoms, and an optional HotelMore paging block. It logs the whole
     * request at info level.
     */
    public String BuildXMLHotelAvailability()
    {
        String rq="<reqHotelIndex>";
        rq= rq +"<Index Index_Id='0'>";
        rq= rq +"<HotelHeader>";
        rq= rq +"<Language>"+Language+"</Language>";
        rq= rq +"<Code>"+CityCode+"</Code>";
        // Accent stripping runs before escaping because RemoveSpecialCharacters upper-cases its
        // result. Escaping first would turn "&amp;" into "&AMP;", which is not an XML entity. The
        // same order is kept for every name field below.
        rq= rq +"<RefPoint>"+escapeXml(RemoveSpecialCharacters(RefPoint))+"</RefPoint>";

        rq= rq +"<DistanceRatio>"+distanRatio+"</DistanceRatio>";
        rq= rq +"<ChainCode>"+ChainCodeSearch+"</ChainCode>";
        rq= rq +"<SearchBy>C</SearchBy>";
        rq+="<AltCurrency>"+CurrencyCode+"</AltCurrency>";
        rq= rq +"<Source>POR</Source>";
        // HotelName is added only when HotelNameRef is non-null and non-empty. It is upper-cased,
        // trimmed and escaped but not accent-stripped.
        if(HotelNameRef!=null)
        {
            if (HotelNameRef.length()>0)
                rq= rq +"<HotelName>"+escapeXml(HotelNameRef.toUpperCase().trim())+"</HotelName>";
        }
        rq= rq +"</HotelHeader>";
        rq= rq +"<HotelRequest HotelRequest_Id='0'>";
        rq= rq +"<StartDate>"+ArrivalDate+"</StartDate>";
        rq= rq +"<EndDate>"+DepartureDate+"</EndDate>";
        rq= rq +"<Nights>"+Nights+"</Nights>";
        rq= rq +"<Adults>"+AdultsTotal+"</Adults>";
        // The header always sends zero children, whatever the per-room counts are; children appear
        // only inside each Room.
        rq= rq +"<Children>0</Children>";
        rq= rq +"<NumRooms>"+NumberRoms+"</NumRooms>";
        rq= rq +"<Rooms Rooms_Id='0'>";
        int x=0;
        for(x=0;x<NumberRoms;x++)
        {
            rq= rq +"<Room Room_Id='"+Integer.toString(x)+"'>";
            // If Childrens has no entry for this room, zero is written here instead. The Adults
            // lookup and the switch below still index both arrays directly.
            try
            {
                rq= rq +"<Children>"+Integer.toString(Childrens[x])+"</Children>";
            }
            catch (Exception e)
            {
                rq= rq +"<Children>0</Children>";
            }

            rq= rq +"<Adults>"+Integer.toString(Adults[x])+"</Adults>";
            // The room's child count chooses which age field is sent: 0 sends ChildrensAgesRoomA,
            // 1 sends RoomB, 2 sends RoomC. A count above 2 writes no ChildAry at all.
            switch(Childrens[x])
            {
                case 0:
                    rq= rq +"<ChildAry>";
                    rq= rq +"<Age>"+ChildrensAgesRoomA+"</Age>";
                    rq= rq +"</ChildAry>";
                    break;
                case 1:
                    rq= rq +"<ChildAry>";
                    rq= rq +"<Age>"+ChildrensAgesRoomB+"</Age>";
                    rq= rq +"</ChildAry>";
                    break;
                case 2:
                    rq= rq +"<ChildAry>";
                    rq= rq +"<Age>"+ChildrensAgesRoomC+"</Age>";
                    rq= rq +"</ChildAry>";
                    break;
            }
            rq= rq +"</Room>";

        }
        rq= rq +"</Rooms>";
        rq= rq +"</HotelRequest>";
        // Paging fields in this block are written as stored, so a null field appears as the text
        // null.
        if(MoreIndex=="Y")
        {
            rq= rq +"<HotelMore>";
            rq= rq +"<Start>"+Start+"</Start>";
            rq= rq +"<End>"+End+"</End>";
            rq= rq +"<Reference>"+Reference+"</Reference>";
            rq= rq +"<Map>"+Map+"</Map>";
            rq= rq +"<NumProperties>"+NumProperties+"</NumProperties>";
            rq= rq +"<SubProperties>"+SubProperties+"</SubProperties>";
            rq= rq +"<MoreIndex>Y</MoreIndex>";
            rq= rq +"<DBPropToken>"+DBPropToken+"</DBPropToken>";
            rq= rq +"<DBPropKey>"+DBPropKey+"</DBPropKey>";
            rq= rq +"</HotelMore>";
        }
        rq= rq +"</Index>";
        rq= rq +"</reqHotelIndex>";
        // The full request, including any hotel name, goes to the info log.
        Log.i("BuildXMLHotelAvail",rq);

        return rq;
    }


    /**
     * Builds the reqHotelComplete request for the single property in PropertyNumber and ChainCode,
     * with stay header, four segment filters and one Room per NumberRoms.
     */
    public String BuildXMLCompleteAvailability()
    {
        String rq="<reqHotelComplete>";
        rq= rq +"<CompleteAvailability>";
        rq= rq +"<HotelHeader>";

        rq= rq +"<CheckinDate>"+ArrivalDate+"</CheckinDate>";
        rq= rq +"<CheckoutDate>"+DepartureDate+"</CheckoutDate>";
        rq= rq +"<Language>"+Language+"</Language>";
        // CurrencyCode is upper-cased here, so it must be non-null.
        rq+="<AltCurrency>"+CurrencyCode.toUpperCase()+"</AltCurrency>";

        rq=rq+"<AccessCode/>";
        rq= rq +"<IdPortal>"+idportal+"</IdPortal>";
        rq= rq +"<ServiceProvider>"+ServiceProvider+"</ServiceProvider>";
        rq= rq +"<Nights>"+Nights+"</Nights>";
        rq+="<Adults>"+AdultsTotal+"</Adults>";
        // The contract reference is optional and sent only when non-empty.
        if(ReferenceContract.length()>0)
        {
            rq=rq+"<ReferenceContract>"+ReferenceContract+"</ReferenceContract>";
        }
        
        rq= rq +"</HotelHeader>";
        // Four filter blocks are sent, one per segment letter, in the order P, R, C, K.
        rq= rq +"<HotelFilter>";
        rq= rq +"<Segment>P</Segment>";
        rq= rq +"</HotelFilter>";
        rq= rq +"<HotelFilter>";
        rq= rq +"<Segment>R</Segment>";
        rq= rq +"</HotelFilter>";
        rq= rq +"<HotelFilter>";
        rq= rq +"<Segment>C</Segment>";
        rq= rq +"</HotelFilter>";
        rq= rq +"<HotelFilter>";
        rq= rq +"<Segment>K</Segment>";
        rq= rq +"</HotelFilter>";
        rq= rq +"<HotelRequests>";
        rq= rq +"<HotelRequest>";
        rq= rq +"<PropertyNumber>"+PropertyNumber+"</PropertyNumber>";
        rq= rq +"<ChainCode>"+ChainCode+"</ChainCode>";
        rq= rq +"</HotelRequest>";
        rq= rq +"</HotelRequests>";
        rq= rq +"<HotelRooms>";
        int x=0;
        // Unlike the search request, rooms here carry only Children and Adults, with no ages.
        for(x=0;x<NumberRoms;x++)
        {
            rq= rq +"<Room>";
            try
            {
                rq= rq +"<Children>"+Integer.toString(Childrens[x])+"</Children>";
            }
            catch(Exception e)
            {
                rq= rq +"<Children>0</Children>";
            }

            rq= rq +"<Adults>"+Integer.toString(Adults[x])+"</Adults>";
            rq= rq +"</Room>";
        }
        rq= rq +"</HotelRooms>";

        rq= rq +"</CompleteAvailability>";
        rq= rq +"</reqHotelComplete>";

        Log.i("BuildXMLComplAvail",rq);

        return rq;
    }

    /**
     * Same structure as BuildXMLCompleteAvailability, but it names no property, omits Nights,
     * Adults and the contract reference, and is not logged.
     */
    public String BuildXMLCompleteAvailabilityHotels()
    {
        String rq="<reqHotelComplete>";
        rq= rq +"<CompleteAvailability>";
        rq= rq +"<HotelHeader>";

        rq= rq +"<CheckinDate>"+ArrivalDate+"</CheckinDate>";
        rq= rq +"<CheckoutDate>"+DepartureDate+"</CheckoutDate>";
        rq= rq +"<Language>"+Language+"</Language>";
        rq+="<AltCurrency>"+CurrencyCode.toUpperCase()+"</AltCurrency>";

        rq=rq+"<AccessCode/>";
        // The portal id is fixed here instead of read from idportal.
        rq= rq +"<IdPortal>113</IdPortal>";
        rq= rq +"<ServiceProvider>"+ServiceProvider+"</ServiceProvider>";
        rq= rq +"</HotelHeader>";
        rq= rq +"<HotelFilter>";
        rq= rq +"<Segment>P</Segment>";
        rq= rq +"</HotelFilter>";
        rq= rq +"<HotelFilter>";
        rq= rq +"<Segment>R</Segment>";
        rq= rq +"</HotelFilter>";
        rq= rq +"<HotelFilter>";
        rq= rq +"<Segment>C</Segment>";
        rq= rq +"</HotelFilter>";
        rq= rq +"<HotelFilter>";
        rq= rq +"<Segment>K</Segment>";
        rq= rq +"</HotelFilter>";
        // The request list is left empty, so no PropertyNumber or ChainCode is sent.
        rq= rq +"<HotelRequests>";

        rq= rq +"</HotelRequests>";
        rq= rq +"<HotelRooms>";
        int x=0;
        // Exactly one room is emitted from index 0, whatever NumberRoms holds.
        int roomnumber =1;
        for(x=0;x<roomnumber;x++)
        {
            rq= rq +"<Room>";
            try
            {
                rq= rq +"<Children>"+Integer.toString(Childrens[x])+"</Children>";
            }
            catch(Exception e)
            {
                rq= rq +"<Children>0</Children>";
            }

            rq= rq +"<Adults>"+Integer.toString(Adults[x])+"</Adults>";
            rq= rq +"</Room>";
        }
        rq= rq +"</HotelRooms>";

        rq= rq +"</CompleteAvailability>";
        rq= rq +"</reqHotelComplete>";

        return rq;
    }


    /**
     * Builds the reqHotelDescription request asking for the DESC, ROOM and HIMG keyword sections
     * of one property.
     */
    public String  BuildXMLCompleteHotelDescription(String propertyNumber,String language,String serviceProvider)
    {

        // The arguments are stored into the shared fields, not just used locally. Any later
        // BuildXMLRules or BuildXMLReservation call on this instance sends these values.
        Language=language;
        PropertyNumber=propertyNumber;
        ServiceProvider=serviceProvider;


        String rq="<reqHotelDescription>";

        // A tab character precedes Description in the output.
        rq+="\t<Description>";
        rq= rq +"<HotelHeader>";
        rq= rq +"<Language>"+Language+"</Language>";

        rq= rq +"<PropertyNumber>"+PropertyNumber+"</PropertyNumber>";
        rq= rq +"<ServiceProvider>"+ServiceProvider+"</ServiceProvider>";

        rq+="</HotelHeader>";
        rq+="</Description>";

        rq+="<KeywordArray/>";

        rq= rq +"<Keywords>";
        rq= rq +"<Keyword>DESC</Keyword>";
        rq= rq +"</Keywords>";
        rq= rq +"<Keywords>";
        rq= rq +"<Keyword>ROOM</Keyword>";
        rq= rq +"</Keywords>";
        rq= rq +"<Keywords>";
        rq= rq +"<Keyword>HIMG</Keyword>";
        rq= rq +"</Keywords>";

        rq+="</reqHotelDescription>";
        
        Log.d("BuildXMLComplHotelDesc",rq);

        return rq;

    }


    /**
     * Builds the reqHotelRules request for the rate in RateCode at PropertyNumber and ChainCode,
     * with one Room per NumberRoms.
     */
    public String  BuildXMLRules()
    {
        String rq="<reqHotelRules>";

        rq= rq +"<HotelRules>";
        rq= rq +"<HotelHeader>";

        rq= rq +"<CheckinDate>"+ArrivalDate+"</CheckinDate>";
        rq= rq +"<CheckoutDate>"+DepartureDate+"</CheckoutDate>";
        rq= rq +"<Language>"+Language+"</Language>";
        rq+="<RateCode>"+RateCode+"</RateCode>";
        rq= rq +"<PropertyNumber>"+PropertyNumber+"</PropertyNumber>";
        rq+="<Source>POR</Source>";
        rq= rq +"<Nights>"+Nights+"</Nights>";
        rq= rq +"<ChainCode>"+ChainCode+"</ChainCode>";
        rq+="<AltCurrency>"+CurrencyCode+"</AltCurrency>";
        rq+="<AccessCode/>";
        rq= rq +"<ServiceProvider>"+ServiceProvider+"</ServiceProvider>";
        if(ReferenceContract.length()>0)
        {
            rq=rq+"<ReferenceContract>"+ReferenceContract+"</ReferenceContract>";
        }
        rq= rq +"</HotelHeader>";

        rq= rq +"<HotelRooms>";
        int x=0;
        // This loop has no fallback, so Childrens or Adults shorter than NumberRoms throws
        // ArrayIndexOutOfBoundsException.
        for(x=0;x<NumberRoms;x++)
        {
            rq= rq +"<Room>";
            rq= rq +"<Children>"+Integer.toString(Childrens[x])+"</Children>";
            rq= rq +"<Adults>"+Integer.toString(Adults[x])+"</Adults>";
            rq= rq +"</Room>";
        }
        rq= rq +"</HotelRooms>";

        rq= rq +"</HotelRules>";
        rq= rq +"</reqHotelRules>";

        Log.d("BuildXMLRules",rq);

        return rq;
    }

    /**
     * Builds the Package_BookingRq booking in this order: card, package header, customer, the
     * hotel sale with reservation and rooms, and a Parametros block repeating card and customer
     * values. CreditCardHolder, CreditCardExpiration, the customer names, RateCode and
     * ReferenceContract must be non-null, because methods are called on them.
     */
    public String  BuildXMLReservation()
    {
        String rq = "<Package_BookingRq>";

        rq= rq +"<PackageRequest>";
        rq = rq+"<DateRange Start='" + ArrivalDate + "' End='" + DepartureDate + "'/>";
        rq= rq +"<CreditCard>";
        rq= rq +"<CreditCardExpiration>"+CreditCardExpiration+"</CreditCardExpiration>";
        // The holder is upper-cased and escaped but not accent-stripped, unlike the customer
        // names.
        rq= rq +"<CreditCardHolder>"+escapeXml(CreditCardHolder.toUpperCase())+"</CreditCardHolder>";
        // Both card number fields are passed through SimpleCrypto.UVEncrypt before insertion. The
        // other card fields are sent as stored.
        rq= rq +"<CreditCardNumber>"+SimpleCrypto.UVEncrypt(CreditCardNumber)+"</CreditCardNumber>";
        rq= rq +"<CreditCardNumberVerify>"+SimpleCrypto.UVEncrypt(CreditCardNumberVerify)+"</CreditCardNumberVerify>";
        rq= rq +"<CreditCardType>"+CreditCardType+"</CreditCardType>";
        rq= rq +"</CreditCard>";
        rq= rq +"<PackageHeader>";
        rq= rq +"<Source>POR</Source>";
        rq= rq +"<Language>"+Language+"</Language>";

        rq= rq +"<IdPortal>"+idportal+"</IdPortal>";
        rq= rq +"<IdAgency>0</IdAgency>";
        rq+="<SessionID/>";
        rq+="<Type>H</Type>";
        rq= rq +"</PackageHeader>";
        rq= rq +"<Customer>";
        // PhoneWork and PhoneHome both carry CustomerPhoneHome.
        rq= rq +"<PhoneWork>"+escapeXml(CustomerPhoneHome)+"</PhoneWork>";
        rq= rq +"<PhoneHome>"+escapeXml(CustomerPhoneHome)+"</PhoneHome>";
        rq= rq +"<Email>"+escapeXml(CustomerEmail)+"</Email>";
        rq= rq +"<PostalCode>"+escapeXml(ZipCode)+"</PostalCode>";
        rq= rq +"<Address>"+escapeXml(Address)+"</Address>";
        // Names are upper-cased, then RemoveSpecialCharacters lower-cases, strips and upper-cases
        // again, then escapeXml runs. Example: "Peña" becomes "PEÑA", then "peña", then "pena",
        // and is sent as "PENA".
        rq= rq +"<LastName>"+escapeXml(RemoveSpecialCharacters(CustomerLastName.toUpperCase()))+"</LastName>";
        rq= rq +"<FirstName>"+escapeXml(RemoveSpecialCharacters(CustomerFirstName.toUpperCase()))+"</FirstName>";
        rq=rq+"<UserId>0</UserId>";
        rq= rq +"</Customer>";
        rq= rq +"<Hotel_Sell_Rq>";

        rq= rq +"<Reservation>";
        rq= rq +"<CheckInDate>"+ArrivalDate+"</CheckInDate>";
        rq= rq +"<CheckOutDate>"+DepartureDate+"</CheckOutDate>";
        rq+="<PropertyNumber>"+PropertyNumber+"</PropertyNumber>";
        rq+="<ChainCode>"+ChainCode+"</ChainCode>";
        rq= rq +"<RateCode>"+RateCode.toUpperCase()+"</RateCode>";
        rq+="<RAwayAdult>0</RAwayAdult>";
        rq+="<RAwayChild>0</RAwayChild>";
        rq+="<RAwayCrib>0</RAwayCrib>";
        rq+="<Provider>"+ServiceProvider+"</Provider>";
        rq+="<GuarDep>"+GuarDep+"</GuarDep>";
        rq+="<Nights>"+Nights+"</Nights>";
        // Money takes RealCurrencyCode, which defaults to USD, not CurrencyCode.
        rq+="<Money>"+RealCurrencyCode+"</Money>";
        rq+="<HotelName>"+escapeXml(RemoveSpecialCharacters(HotelName))+"</HotelName>";
        rq+="<CityName>"+escapeXml(RemoveSpecialCharacters(CityName))+"</CityName>";
        rq+="<StateName>"+escapeXml(RemoveSpecialCharacters(Statenamestr))+"</StateName>";
        // Country is escaped but keeps its accents, unlike the city and state names above.
        rq+="<CountryName>"+escapeXml(Country)+"</CountryName>";
        rq+="<HotelPhoneNumber/>";
        rq+="<CountryCode/>";
        // The description sits in CDATA after two spaces. escapeCData keeps a "]]>" inside it from
        // closing the section early, and a null description is written as null.
        rq+="<RoomsDescription><![CDATA[  "+escapeCData(RoomsDescription) +"]]></RoomsDescription>";
        rq+="<AltTotal/>";
        rq+="<Total/>";
        rq+="<AltMoney/>";
        rq+="<AltTaxes/>";
        rq+="<Taxes/>";
        rq+="<TaxIncluded/>";
        rq+="<AltTotalExtras>0</AltTotalExtras>";
        rq+="<TotalExtras>0</TotalExtras>";
        rq+="<CityCode/>";
        rq+="<AccessCode/>";

        rq=rq+"<DepositType>1</DepositType>";
        rq=rq+"<isPaymentInHotel>true</isPaymentInHotel>";
        // A null code, or the empty literal the constructor assigns, produces the empty element.
        // Any other value is written unescaped.
        if(PromotionPlanCode!=null)
        {
            if(PromotionPlanCode!="")
            {
                rq+="<PromotionPlanCode>"+PromotionPlanCode+"</PromotionPlanCode>";

            }
            else
            {
                rq+="<PromotionPlanCode/>";
            }
        }
        else
        {
            rq+="<PromotionPlanCode/>";
        }
        if(ReferenceContract.length()>0)
        {
            rq=rq+"<ReferenceContract>"+ReferenceContract+"</ReferenceContract>";
        }
        rq= rq +"</Reservation>";

        rq= rq +"<Rooms>";
        int x=0;
        // Each room repeats the same customer as its traveler and the same RoomName, so per-room
        // traveler data cannot differ.
        for(x=0;x<NumberRoms;x++)
        {
            rq= rq +"<Room>";

            rq= rq +"<Children>"+Integer.toString(Childrens[x])+"</Children>";
            rq= rq +"<Adults>"+Integer.toString(Adults[x])+"</Adults>";
            rq= rq +"<Preferences>No</Preferences>";
            rq= rq +"<idtraveler>0</idtraveler>";
            // Every child is sent with a fixed age of 7, comma separated
            String childstr="";
            for (int l=0;l<Childrens[x];l++)
            {
                childstr=childstr.concat("7,");
            }
            // Example: three children build "7,7,7,", and the trailing comma is cut to give
            // "7,7,7". Zero children leave an empty string and skip the trim.
            if(Childrens[x]!=0)
            {
                if (childstr.lastIndexOf(",")==(childstr.length()-1))
                {
                    childstr=childstr.substring(0, childstr.length()-1);
                }
            }
            rq= rq +"<Ages>"+childstr+"</Ages>";
            rq+="<NameRoom><![CDATA[  "+escapeCData(RoomName) +"]]></NameRoom>";

            rq+="<TravelerFirstName>"+escapeXml(RemoveSpecialCharacters(CustomerFirstName.toUpperCase()))+"</TravelerFirstName>";
            rq+="<TravelerLastName>"+escapeXml(RemoveSpecialCharacters(CustomerLastName.toUpperCase()))+"</TravelerLastName>";
            rq+="<PhoneNumber>"+escapeXml(CustomerPhoneHome)+"</PhoneNumber>";
            rq+="<TravelerEmail>"+escapeXml(CustomerEmail)+"</TravelerEmail>";

            rq= rq +"</Room>";
        }
        rq= rq +"</Rooms>";
        rq= rq +"</Hotel_Sell_Rq>";
        rq= rq +"<Parametros>";
        rq= rq +"<PackageRequest_Id>0</PackageRequest_Id>";
        // The expiration is split into its first two characters and the remainder. For example,
        // four characters become two and two, and a value shorter than two characters throws
        // StringIndexOutOfBoundsException.
        rq= rq +"<CreditCardExpiration_mes>"+CreditCardExpiration.substring(0, 2)+"</CreditCardExpiration_mes>";
        rq= rq +"<CreditCardExpiration_ano>"+CreditCardExpiration.substring(2)+"</CreditCardExpiration_ano>";
        // The whole holder name goes into the first-name field, with its original case, and the
        // last name is fixed to a period.
        rq= rq +"<CreditCardHolder_firstName>"+escapeXml(CreditCardHolder)+"</CreditCardHolder_firstName>";
        rq= rq +"<CreditCardHolder_lastName>.</CreditCardHolder_lastName>";
        rq= rq +"<cliente_nombre>"+escapeXml(RemoveSpecialCharacters(CustomerFirstName.toUpperCase()))+"</cliente_nombre>";
        rq= rq +"<cliente_apellidos>"+escapeXml(RemoveSpecialCharacters(CustomerLastName.toUpperCase()))+"</cliente_apellidos>";
        rq= rq +"<cliente_email>"+escapeXml(CustomerEmail)+"</cliente_email>";
        rq= rq +"<cliente_telefono>"+escapeXml(CustomerPhoneHome)+"</cliente_telefono>";
        rq= rq +"<cliente_cp>"+escapeXml(ZipCode)+"</cliente_cp>";
        rq= rq +"<cliente_direccion>"+escapeXml(Address)+"</cliente_direccion>";
        // City, state and country are sent empty in Parametros even though the Reservation block
        // carries them.
        rq= rq +"<cliente_ciudad></cliente_ciudad>";
        rq= rq +"<cliente_estado></cliente_estado>";
        rq= rq +"<cliente_pais></cliente_pais>";
        rq= rq +"</Parametros>";
        rq= rq +"</PackageRequest>";
        rq= rq +"</Package_BookingRq>";

        // The request carries card and customer data, so it is not written to the log
        Log.d("BuildXMLReservation","reservation request built");

        return rq;
    }


    /**
     * Builds the reqHotelDisplay lookup from its arguments only, reading no fields. language and
     * currency are upper-cased, so both must be non-null, and the reservation id is inserted as
     * given.
     */
    public String  BuildXMLDisplayReservation(String noreservacion,String language, String currency)
    {
        String rq = "<reqHotelDisplay>";
        rq= rq +"<HotelDisplay>";
        rq=rq+"<ChainCode></ChainCode>";
        rq=rq+"<ConfirmNumber></ConfirmNumber>";
        rq=rq+"<Source>POR</Source>";
        rq=rq+"<Language>"+ language.toUpperCase()+"</Language>";
        rq= rq +"<AltCurrency>"+currency.toUpperCase()+"</AltCurrency>";
        rq=rq+"<PropertyNumber></PropertyNumber>";
        rq=rq+"<ReservationId>"+noreservacion+"</ReservationId>";
        rq=rq+"<Corporativo></Corporativo>";
        rq= rq +"</HotelDisplay>";
        rq= rq +"</reqHotelDisplay>";
        Log.d("BuildXMLDisplayRes",rq);
        return rq;
    }

    /**
     * Builds the reqHotelCancel request for ItineraryNumber, with the language fixed to ES. The
     * RecLoc element carries glCode and is added only when the provider check below passes.
     */
    public String  BuildXMLCancelReservation()
    {
        String rq = "<reqHotelCancel>";
        rq= rq +"<HotelCancel>";
        rq=rq+"<ChainCode/>";
        rq=rq+"<ConfirmNumber>"+ItineraryNumber+"</ConfirmNumber>";
        rq=rq+"<PropertyNumber/>";
        rq=rq+"<Source>POR</Source>";
        rq=rq+"<Language>ES</Language>";
        rq= rq +"<ServiceProvider>"+ServiceProvider+"</ServiceProvider>";
        if(ServiceProvider=="1")
        {
            rq=rq+"<RecLoc>"+glCode+"</RecLoc>";
        }
        rq= rq +"</HotelCancel>";

        rq= rq +"</reqHotelCancel>";
        return rq;
    }


    /**
     * Builds a city lookup. Escaping matters here because the reference point sits in a
     * single-quoted attribute: a quote in it becomes &apos; and cannot end the attribute.
     */
    public String BuildXMLCitySearch(String refpoint,int idioma)
    {
        String rq="<CitiesRequest>";
        rq=rq+"<cities refpoint='"+escapeXml(refpoint)+"' language='"+Integer.toString(idioma)+"'/>";
        rq=rq+"</CitiesRequest>";
        return rq;
    }

    /**
     * Coordinates are inserted as given strings, with no formatting or escaping, so the caller
     * supplies them ready for an attribute.
     */
    public String BuildXMLUVLocation(String lat,String lon)
    {
        String rq="<UvLocation>";
        rq=rq+"<Location lat='"+lat+"' lon='"+lon+"'  />";
        rq=rq+"</UvLocation>";
        return rq;
    }

    /**
     * The reference point is trimmed, accent-stripped, upper-cased and escaped, and the city code
     * is upper-cased and escaped. Both arguments must be non-null.
     */
    public String BuildXMLUVCitiesLocation(String refpoint,String cityCode)
    {
        String rq="<UvCitiesLocation>";
        rq=rq+"<Location refpoint='"+escapeXml(RemoveSpecialCharacters(refpoint.trim()))+"' citycode='"+escapeXml(cityCode.toUpperCase())+"'  />";
        rq=rq+"</UvCitiesLocation>";
        return rq;
    }

    /**
     * Same shape as BuildXMLUVLocation, differing only in the root element.
     */
    public String BuildXMLUVHotelPlaces(String lat,String lon)
    {
        String rq="<UvHotelplaces>";
        rq=rq+"<Location lat='"+lat+"' lon='"+lon+"'  />";
        rq=rq+"</UvHotelplaces>";
        return rq;
    }

    /**
     * Builds the ReqCreateAccount request for one traveler with a fixed portal id of 87.
     * CustomerEmail must be non-null, because it is lower-cased.
     */
    public String BuildXMLUVRegisterUser()
    {
        String rq="<ReqCreateAccount>";
        rq+="<User>";
        rq+="<UserAccount>";
        // AccessId and Email use the lower-cased address, while EmailClient below keeps the
        // original case.
        rq+="<AccessId>"+escapeXml(CustomerEmail.toLowerCase())+"</AccessId>";
        rq+="<EmailType>1</EmailType>";
        rq+="<Password>"+escapeXml(Password)+"</Password>";
        rq+="<Email>"+escapeXml(CustomerEmail.toLowerCase())+"</Email>";
        rq+="<Language>ES</Language>";
        rq+="<PromoCode/>";
        rq+="<Travelers>";
        rq+="<Traveler>";

        // Names here are escaped only, keeping their case and accents, unlike in the reservation
        // request.
        rq+="<FirstName>"+escapeXml(CustomerFirstName)+"</FirstName>";
        rq+="<LastName>"+escapeXml(CustomerLastName)+"</LastName>";
        rq+="<Phone>"+escapeXml(CustomerPhoneHome)+"</Phone>";
        rq+="<PostalCode/>";
        // Address goes into CDATA with no padding, and escapeCData guards against an embedded
        // "]]>".
        rq+="<Address><![CDATA["+escapeCData(Address)+"]]></Address>";
        rq+="<City>"+escapeXml(City)+"</City>";
        rq+="<State>"+escapeXml(State)+"</State>";
        rq+="<Country>"+escapeXml(Country)+"</Country>";
        rq+="<WorkPhone/>";
        rq+="<EmailClient>"+escapeXml(CustomerEmail)+"</EmailClient>";
        rq+="<EmailType>1</EmailType>";
        rq+="<CellPhone/>";

        rq+="<IdPortal>87</IdPortal>";
        rq+="</Traveler>";
        rq+="</Travelers>";
        rq+="</UserAccount>";
        rq+="</User>";
        rq+="</ReqCreateAccount>";
        return rq;
    }


}
