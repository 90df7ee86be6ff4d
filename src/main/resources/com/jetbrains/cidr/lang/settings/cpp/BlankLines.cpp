#include <string>
#include <iostream>
namespace greet {
class Greeter {
    std::string text;
    void say();
};
void Greeter::say() { std::cout << text; }
}
