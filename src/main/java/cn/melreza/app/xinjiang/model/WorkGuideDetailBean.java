/*
 * Holds a detail record as public fields with no accessors, read and written directly, plus two
 * lists of nested records that share the amMattId field name with the parent. The outer type and
 * both nested types implement Serializable, so the whole object can pass through Java
 * serialization when its lists are serializable. Time values are boxed Long and stay null when
 * unset.
 */
package cn.melreza.app.xinjiang.model;

import java.io.Serializable;
import java.util.List;

public class WorkGuideDetailBean implements Serializable {

    public String rcdNo;
    public String amMattId;
    public String contId;
    public String admdvs;
    public String amMattName;
    public String amMattType;
    public String chnlCodeSets;
    public String basCodg;
    public String amEvtType;
    public String impeObj;
    public String impeCodg;
    public String impeObjNatu;
    public String prseFnsTimelmt;
    public String legalFnsTimelmtDscr;
    public String legalFnsTimelmt;
    public String excsHery;
    public String csltWay;
    public String spProg;
    public String crteOptinsNo;
    /**
     * Boxed Long, unlike the primitive longs in NewsDetailBean, so unboxing a null here throws
     * NullPointerException; test for null before arithmetic.
     */
    public Long crteTime;
    public String optins;
    public Long optTime;
    public String spvsCmpaWay;
    public String impeObjCodg;
    public String acpCond;
    public String servObjSets;
    public String bizPrcsItemCodg;
    public String permSouc;
    public String prcsLoc;
    public String onlnPrcsFlag;
    public String onlnPrcsUrl;
    public String sceneDspoCnt;
    public String memo;
    public String mattStas;
    public String crterId;
    public String crterName;
    public Long updtTime;
    public String opterId;
    public String opterName;
    public String optinsNo;
    public String mattVer;
    public String onlnPrcsCont;
    public String onlnPrcsFileUrl;
    public String oflePrcsFileUrl;
    public String prcsTime;


    /**
     * Null until assigned; both lists are public and can be replaced or edited by any caller.
     */
    public List<KnolbAmMattMatlBListDTO> knolbAmMattMatlBList;
    public List<KnolbAmMattSetEvidDListDTO> knolbAmMattSetEvidDList;

    /**
     * 申报资料
     */
    public static class KnolbAmMattMatlBListDTO implements Serializable {
        public String amMattMatlId;
        /**
         * Repeats the parent's amMattId field name, but nothing in this class checks that the two
         * values match.
         */
        public String amMattId;
        public String matlName;
        public String contId;
        public String matlType;
        public String matlSmpe;
        public String soucChnl;
        public String matlForm;
        public String matlNecyFlag;
        public String demdMatlEvid;
        public String copyCnt;
        public String masterCnt;
        public String matlSpec;
        public String fillNotc;
        public String soucChnlDscr;
        public String matlSmpeUrl;
        public String primaryId;
    }

    /**
     * 设定依据
     */
    public static class KnolbAmMattSetEvidDListDTO implements Serializable {
        public String amMattSetEvidId;
        /**
         * Same as in the other nested type: no check ties this to the parent's amMattId.
         */
        public String amMattId;
        public String matlName;
        public String matlSmpe;
        public String soucChnl;
        public String matlSmpeUrl;
        /**
         * Boxed Integer, so it can be null; sorting entries by it with unboxing fails on a null
         * value.
         */
        public Integer srtNo;
        public String primaryId;
    }
}
