set -e
T=target; rm -rf $T/aar $T/r; mkdir -p $T/aar $T/r $T/test-classes/com/android/tools
S= P=
for a; do
  d=$T/aar/${a##*/}
  unzip -qo "$a" -d $d
  unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] || continue
  S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# Debian's aapt 1 lacks aapt2's <id/> tag; its API-29 framework-res lacks android:lStar (API 31)
sed -i 's/<id name=/<item type="id" name=/;s/"android:lStar"/"android_lStar" format="float"/' $T/aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/app.apk --extra-packages ${P#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/src/main/AndroidManifest.xml $PWD/$T/app.apk >$T/test-classes/com/android/tools/test_config.properties
# View binding: per layout a class, with a field per view that has an id
B=$T/r/cn/wzs/im/databinding; mkdir -p $B
for f in src/main/res/layout/*.xml; do
  l=$(basename $f .xml); c=$(echo _$l | sed 's/_\(.\)/\U\1/g')Binding
  v=$(tr '\n' ' ' <$f | grep -o '<[A-Za-z.]*[^<>]*@+id/[a-z_]*' | sed 's/<\([^ ]*\).*@+id\/\(.*\)/\1 \2/;s/^[A-Z]/android.widget.&/'); [ "$v" ] || continue
  { echo "package cn.wzs.im.databinding; public final class $c {"
    echo "$v" | while read t i; do echo "public final $t $(echo $i | sed 's/_\(.\)/\U\1/g');"; done
    echo "private $c(android.view.View v) {"
    echo "$v" | while read t i; do echo "$(echo $i | sed 's/_\(.\)/\U\1/g') = v.findViewById(gov.app.im.R.id.$i);"; done
    echo "} public static $c inflate(android.view.LayoutInflater i, android.view.ViewGroup p, boolean a) {"
    echo "return new $c(i.inflate(gov.app.im.R.layout.$l, p, a)); } }"; } >$B/$c.java
done
