package com.syrirex.idcard;

/**
 * Stand-in for the vendor's ID-card reader (a device that reads the card's chip): it lets the code
 * run. It holds one card ({@link #card}) and reads it; with no card on it the reading ends as
 * cancelled at the reader.
 */
public class IDCardReader {

    /** The card lying on the reader; null for none. */
    public static IDCard card = new IDCard("张三", "男", "汉", "19900101", "新疆维吾尔自治区乌鲁木齐市天山区示例路1号",
            "650102199001010000", "乌鲁木齐市公安局天山分局", "20200101", "20400101");

    private static final IDCardReader INSTANCE = new IDCardReader();

    public static IDCardReader getInstance() {
        return INSTANCE;
    }

    /** Reads the card on the reader (blocking); null when the reading was cancelled. */
    public IDCard read() {
        return card;
    }

    public static class IDCard {
        public final String name;
        public final String sex;
        public final String nation;
        public final String birth;
        public final String address;
        public final String idNo;
        public final String issue;
        public final String startDate;
        public final String endDate;

        public IDCard(String name, String sex, String nation, String birth, String address, String idNo,
                      String issue, String startDate, String endDate) {
            this.name = name;
            this.sex = sex;
            this.nation = nation;
            this.birth = birth;
            this.address = address;
            this.idNo = idNo;
            this.issue = issue;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }
}
