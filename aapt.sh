# Links the app's resources with those of the unpacked AARs into R.java files and target/app.apk
# (aapt v1 against Debian's API 29 framework) and puts each AAR's classes into target/classes.
set -e
mkdir -p target/gen && cd target
res=(-S ../src/main/res) pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ ! -d $d/res ] || res+=(-S $d/res)
  pkgs+=:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk --extra-packages ${pkgs#:}
javac -nowarn -d classes $(find gen -name '*.java')
